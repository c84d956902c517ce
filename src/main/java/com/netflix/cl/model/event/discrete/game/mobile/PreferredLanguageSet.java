/*
 * Records that setting the preferred language started, carrying the language code and the request
 * and session ids. The constructor adds this class's context type and stores the three strings.
 * toJSONObject lets DiscreteEvent build the base object and then writes each string under its own
 * key. The context type and the keys are static strings that the static block fills through
 * initPreferredLanguageSetStatics, so they are set before any instance exists.
 */
package com.netflix.cl.model.event.discrete.game.mobile;

import com.netflix.cl.model.TimingEventArgs;
import com.netflix.cl.model.event.discrete.DiscreteEvent;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Setting the preferred language started.
 */
public class PreferredLanguageSet extends DiscreteEvent {

    private String languageCode;
    private String requestId;
    private String sessionId;

    public PreferredLanguageSet(String languageCode, String requestId, String sessionId) {
        this.addContextType(PreferredLanguageSet.preferredLanguageSetContextType);

        this.languageCode = languageCode;
        this.requestId = requestId;
        this.sessionId = sessionId;
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        // The base object is built first, so the three fields are added on top of whatever
        // DiscreteEvent writes.
        JSONObject jsonObject = super.toJSONObject();

        ExtCLUtils.addStringToJson(jsonObject, PreferredLanguageSet.languageCodeKey, this.languageCode);
        ExtCLUtils.addStringToJson(jsonObject, PreferredLanguageSet.requestIdKey, this.requestId);
        ExtCLUtils.addStringToJson(jsonObject, PreferredLanguageSet.sessionIdKey, this.sessionId);

        return jsonObject;
    }

    static String preferredLanguageSetContextType;

    static String languageCodeKey;

    static String requestIdKey;

    static String sessionIdKey;

    static {
        initPreferredLanguageSetStatics(false);
    }

    /**
     * With true, the four assignments run twice, first inside the nested call with false; the
     * final values are the same as for a plain call with false.
     */
    public static void initPreferredLanguageSetStatics(boolean isCalledAsReentrant) {
        if (isCalledAsReentrant) {
            initPreferredLanguageSetStatics(false);
        }

        preferredLanguageSetContextType = TimingEventArgs.decryptString("");
        languageCodeKey = TimingEventArgs.decryptString("");
        requestIdKey = TimingEventArgs.decryptString("");
        sessionIdKey = TimingEventArgs.decryptString("");
    }
}
