/*
 * Records that a preferred-language set was held for later. It carries the same three strings as
 * PreferredLanguageSet, but it has its own context type and its own static key fields. The
 * constructor adds the context type and stores the values. toJSONObject adds them after
 * DiscreteEvent's base object. The static block fills every key through
 * initPreferredLanguageSetCachedStatics before the class is first used.
 */
package com.netflix.cl.model.event.discrete.game.mobile;

import com.netflix.cl.model.TimingEventArgs;
import com.netflix.cl.model.event.discrete.DiscreteEvent;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Setting the preferred language was kept for later (no network).
 */
public class PreferredLanguageSetCached extends DiscreteEvent {

    private String languageCode;
    private String requestId;
    private String sessionId;

    public PreferredLanguageSetCached(String languageCode, String requestId, String sessionId) {
        // The context type comes from a static field and not from the arguments, so it is the same
        // for every instance.
        this.addContextType(PreferredLanguageSetCached.preferredLanguageSetCachedContextType);

        this.languageCode = languageCode;
        this.requestId = requestId;
        this.sessionId = sessionId;
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        // DiscreteEvent's output comes first, and the three strings are then added one by one
        // through ExtCLUtils.addStringToJson.
        JSONObject jsonObject = super.toJSONObject();

        ExtCLUtils.addStringToJson(jsonObject, PreferredLanguageSetCached.languageCodeKey, this.languageCode);
        ExtCLUtils.addStringToJson(jsonObject, PreferredLanguageSetCached.requestIdKey, this.requestId);
        ExtCLUtils.addStringToJson(jsonObject, PreferredLanguageSetCached.sessionIdKey, this.sessionId);

        return jsonObject;
    }

    static String preferredLanguageSetCachedContextType;

    static String languageCodeKey;

    static String requestIdKey;

    static String sessionIdKey;

    static {
        initPreferredLanguageSetCachedStatics(false);
    }

    /**
     * A true argument makes a nested call with false and then repeats the four assignments, so the
     * result matches a single call with false.
     */
    public static void initPreferredLanguageSetCachedStatics(boolean isCalledAsReentrant) {
        if (isCalledAsReentrant) {
            initPreferredLanguageSetCachedStatics(false);
        }

        preferredLanguageSetCachedContextType = TimingEventArgs.decryptString("");
        languageCodeKey = TimingEventArgs.decryptString("");
        requestIdKey = TimingEventArgs.decryptString("");
        sessionIdKey = TimingEventArgs.decryptString("");
    }
}
