/*
 * Event recording that a preferred language reset was kept to be sent later, with its request id
 * and session id. Its structure matches PreferredLanguageReset, but it has its own context type
 * and keys. The constructor adds that context type, and toJSONObject appends both ids as strings
 * to the DiscreteEvent JSON. initPreferredLanguageResetCachedStatics assigns the three statics,
 * and the static block runs it on class load.
 */
package com.netflix.cl.model.event.discrete.game.mobile;

import com.netflix.cl.model.TimingEventArgs;
import com.netflix.cl.model.event.discrete.DiscreteEvent;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Resetting the preferred language was kept for later (no network).
 */
public class PreferredLanguageResetCached extends DiscreteEvent {

    private String requestId;
    private String sessionId;

    public PreferredLanguageResetCached(String requestId, String sessionId) {
        // The static is already assigned, because class initialization completes before the first
        // instance is created.
        this.addContextType(PreferredLanguageResetCached.preferredLanguageResetCachedContextType);

        this.requestId = requestId;
        this.sessionId = sessionId;
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        // Starts from the superclass object, so the two ids are added next to the base event
        // fields.
        JSONObject jsonObject = super.toJSONObject();

        ExtCLUtils.addStringToJson(jsonObject, PreferredLanguageResetCached.requestIdKey, this.requestId);
        ExtCLUtils.addStringToJson(jsonObject, PreferredLanguageResetCached.sessionIdKey, this.sessionId);

        return jsonObject;
    }

    static String preferredLanguageResetCachedContextType;

    static String requestIdKey;

    static String sessionIdKey;

    static {
        initPreferredLanguageResetCachedStatics(false);
    }

    /**
     * Public, so the statics can be assigned again after load; a true flag first makes a nested
     * call with false, then repeats the three assignments.
     */
    public static void initPreferredLanguageResetCachedStatics(boolean isCalledAsReentrant) {
        if (isCalledAsReentrant) {
            initPreferredLanguageResetCachedStatics(false);
        }

        preferredLanguageResetCachedContextType = TimingEventArgs.decryptString("");
        requestIdKey = TimingEventArgs.decryptString("");
        sessionIdKey = TimingEventArgs.decryptString("");
    }
}
