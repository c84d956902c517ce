package com.netflix.cl.model.event.discrete.game.mobile;

import com.netflix.cl.model.TimingEventArgs;
import com.netflix.cl.model.event.discrete.DiscreteEvent;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Setting the preferred language ended.
 */
public class PreferredLanguageSetEnd extends DiscreteEvent {

    private String languageCode;
    private String errorMessage;
    private Boolean cached;
    private Long attempts;
    private String errorCode;
    private Long latencyMs;
    private String requestId;
    private String sessionId;

    public PreferredLanguageSetEnd(String languageCode, String errorMessage, Boolean cached, Long attempts, String errorCode, Long latencyMs, String requestId, String sessionId) {
        this.addContextType(PreferredLanguageSetEnd.preferredLanguageSetEndContextType);

        this.languageCode = languageCode;
        this.errorMessage = errorMessage;
        this.cached = cached;
        this.attempts = attempts;
        this.errorCode = errorCode;
        this.latencyMs = latencyMs;
        this.requestId = requestId;
        this.sessionId = sessionId;
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        JSONObject jsonObject = super.toJSONObject();

        ExtCLUtils.addStringToJson(jsonObject, PreferredLanguageSetEnd.languageCodeKey, this.languageCode);
        ExtCLUtils.addStringToJson(jsonObject, PreferredLanguageSetEnd.errorMessageKey, this.errorMessage);
        ExtCLUtils.addObjectToJson(jsonObject, PreferredLanguageSetEnd.cachedKey, this.cached);
        ExtCLUtils.addObjectToJson(jsonObject, PreferredLanguageSetEnd.attemptsKey, this.attempts);
        ExtCLUtils.addStringToJson(jsonObject, PreferredLanguageSetEnd.errorCodeKey, this.errorCode);
        ExtCLUtils.addObjectToJson(jsonObject, PreferredLanguageSetEnd.latencyMsKey, this.latencyMs);
        ExtCLUtils.addStringToJson(jsonObject, PreferredLanguageSetEnd.requestIdKey, this.requestId);
        ExtCLUtils.addStringToJson(jsonObject, PreferredLanguageSetEnd.sessionIdKey, this.sessionId);

        return jsonObject;
    }

    static String preferredLanguageSetEndContextType;

    static String languageCodeKey;

    static String errorMessageKey;

    static String cachedKey;

    static String attemptsKey;

    static String errorCodeKey;

    static String latencyMsKey;

    static String requestIdKey;

    static String sessionIdKey;

    static {
        initPreferredLanguageSetEndStatics(false);
    }

    public static void initPreferredLanguageSetEndStatics(boolean isCalledAsReentrant) {
        if (isCalledAsReentrant) {
            initPreferredLanguageSetEndStatics(false);
        }

        preferredLanguageSetEndContextType = TimingEventArgs.decryptString("");
        languageCodeKey = TimingEventArgs.decryptString("");
        errorMessageKey = TimingEventArgs.decryptString("");
        cachedKey = TimingEventArgs.decryptString("");
        attemptsKey = TimingEventArgs.decryptString("");
        errorCodeKey = TimingEventArgs.decryptString("");
        latencyMsKey = TimingEventArgs.decryptString("");
        requestIdKey = TimingEventArgs.decryptString("");
        sessionIdKey = TimingEventArgs.decryptString("");
    }
}
