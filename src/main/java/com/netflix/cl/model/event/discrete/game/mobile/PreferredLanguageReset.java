/*
 * Event marking the start of a preferred language reset, with its request id and session id. The
 * constructor adds the class context type and stores both ids, and toJSONObject writes them as
 * strings into the DiscreteEvent JSON. The static block runs initPreferredLanguageResetStatics
 * when the class loads, so the keys exist before any event is built.
 */
package com.netflix.cl.model.event.discrete.game.mobile;

import com.netflix.cl.model.TimingEventArgs;
import com.netflix.cl.model.event.discrete.DiscreteEvent;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Resetting the preferred language started.
 */
public class PreferredLanguageReset extends DiscreteEvent {

    private String requestId;
    private String sessionId;

    public PreferredLanguageReset(String requestId, String sessionId) {
        // Reads a static the class initializer has already set.
        this.addContextType(PreferredLanguageReset.preferredLanguageResetContextType);

        this.requestId = requestId;
        this.sessionId = sessionId;
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        // The two ids extend the superclass JSON rather than replacing it.
        JSONObject jsonObject = super.toJSONObject();

        ExtCLUtils.addStringToJson(jsonObject, PreferredLanguageReset.requestIdKey, this.requestId);
        ExtCLUtils.addStringToJson(jsonObject, PreferredLanguageReset.sessionIdKey, this.sessionId);

        return jsonObject;
    }

    static String preferredLanguageResetContextType;

    static String requestIdKey;

    static String sessionIdKey;

    static {
        initPreferredLanguageResetStatics(false);
    }

    /**
     * A true flag makes a nested call with false, and the three assignments then run again here.
     */
    public static void initPreferredLanguageResetStatics(boolean isCalledAsReentrant) {
        if (isCalledAsReentrant) {
            initPreferredLanguageResetStatics(false);
        }

        preferredLanguageResetContextType = TimingEventArgs.decryptString("");
        requestIdKey = TimingEventArgs.decryptString("");
        sessionIdKey = TimingEventArgs.decryptString("");
    }
}
