package com.netflix.cl.model.event.discrete.game.mobile;

import com.netflix.cl.model.TimingEventArgs;
import com.netflix.cl.model.event.discrete.DiscreteEvent;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Resetting the preferred language ended.
 */
public class PreferredLanguageResetEnd extends DiscreteEvent {

    private String errorMessage;
    private Boolean cached;
    private Long attempts;
    private String errorCode;
    private Long latencyMs;
    private String requestId;
    private String sessionId;

    public PreferredLanguageResetEnd(String errorMessage, Boolean cached, Long attempts, String errorCode, Long latencyMs, String requestId, String sessionId) {
        this.addContextType(PreferredLanguageResetEnd.preferredLanguageResetEndContextType);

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

        ExtCLUtils.addStringToJson(jsonObject, PreferredLanguageResetEnd.errorMessageKey, this.errorMessage);
        ExtCLUtils.addObjectToJson(jsonObject, PreferredLanguageResetEnd.cachedKey, this.cached);
        ExtCLUtils.addObjectToJson(jsonObject, PreferredLanguageResetEnd.attemptsKey, this.attempts);
        ExtCLUtils.addStringToJson(jsonObject, PreferredLanguageResetEnd.errorCodeKey, this.errorCode);
        ExtCLUtils.addObjectToJson(jsonObject, PreferredLanguageResetEnd.latencyMsKey, this.latencyMs);
        ExtCLUtils.addStringToJson(jsonObject, PreferredLanguageResetEnd.requestIdKey, this.requestId);
        ExtCLUtils.addStringToJson(jsonObject, PreferredLanguageResetEnd.sessionIdKey, this.sessionId);

        return jsonObject;
    }

    static String preferredLanguageResetEndContextType;

    static String errorMessageKey;

    static String cachedKey;

    static String attemptsKey;

    static String errorCodeKey;

    static String latencyMsKey;

    static String requestIdKey;

    static String sessionIdKey;

    static {
        initPreferredLanguageResetEndStatics(false);
    }

    public static void initPreferredLanguageResetEndStatics(boolean isCalledAsReentrant) {
        if (isCalledAsReentrant) {
            initPreferredLanguageResetEndStatics(false);
        }

        preferredLanguageResetEndContextType = TimingEventArgs.decryptString("");
        errorMessageKey = TimingEventArgs.decryptString("");
        cachedKey = TimingEventArgs.decryptString("");
        attemptsKey = TimingEventArgs.decryptString("");
        errorCodeKey = TimingEventArgs.decryptString("");
        latencyMsKey = TimingEventArgs.decryptString("");
        requestIdKey = TimingEventArgs.decryptString("");
        sessionIdKey = TimingEventArgs.decryptString("");
    }
}
