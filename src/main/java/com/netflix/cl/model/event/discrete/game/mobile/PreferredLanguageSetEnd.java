/*
 * Logs the end of a preferred-language set request. It adds the requested language code to the
 * outcome fields that RequestEndEvent stores and serializes. The constructor passes seven values
 * up, then adds the context type and keeps the code. Its static key and context type are filled at
 * class load, after RequestEndEvent's own keys.
 */
package com.netflix.cl.model.event.discrete.game.mobile;

import com.netflix.cl.model.TimingEventArgs;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Setting the preferred language ended.
 */
public class PreferredLanguageSetEnd extends RequestEndEvent {

    private String languageCode;

    public PreferredLanguageSetEnd(String languageCode, String errorMessage, Boolean cached, Long attempts, String errorCode, Long latencyMs, String requestId, String sessionId) {
        // The super call must come first in Java. It stores the seven outcome values before this
        // class adds its context type.
        super(errorMessage, cached, attempts, errorCode, latencyMs, requestId, sessionId);
        this.addContextType(PreferredLanguageSetEnd.preferredLanguageSetEndContextType);

        this.languageCode = languageCode;
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        // RequestEndEvent.toJSONObject has already written the seven outcome fields, so only the
        // language code is added here.
        JSONObject jsonObject = super.toJSONObject();

        ExtCLUtils.addStringToJson(jsonObject, PreferredLanguageSetEnd.languageCodeKey, this.languageCode);

        return jsonObject;
    }

    static String preferredLanguageSetEndContextType;

    static String languageCodeKey;

    static {
        initPreferredLanguageSetEndStatics(false);
    }

    /**
     * With true, the two assignments run in a nested call with false and then once more, ending in
     * the same state.
     */
    public static void initPreferredLanguageSetEndStatics(boolean isCalledAsReentrant) {
        if (isCalledAsReentrant) {
            initPreferredLanguageSetEndStatics(false);
        }

        preferredLanguageSetEndContextType = TimingEventArgs.decryptString("");
        languageCodeKey = TimingEventArgs.decryptString("");
    }
}
