package com.netflix.cl.model.event.discrete.game.mobile;

import com.netflix.cl.model.TimingEventArgs;
import com.netflix.cl.model.event.discrete.DiscreteEvent;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The game's request for the legacy access token ended.
 */
public class LegacyNetflixAccessTokenGetEnd extends DiscreteEvent {

    private String errorMessage;
    private Boolean cached;
    private Long attempts;
    private String errorCode;
    private Long latencyMs;
    private String requestId;
    private String sessionId;

    public LegacyNetflixAccessTokenGetEnd(String errorMessage, Boolean cached, Long attempts, String errorCode, Long latencyMs, String requestId, String sessionId) {
        this.addContextType(LegacyNetflixAccessTokenGetEnd.legacyNetflixAccessTokenGetEndContextType);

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

        ExtCLUtils.addStringToJson(jsonObject, LegacyNetflixAccessTokenGetEnd.errorMessageKey, this.errorMessage);
        ExtCLUtils.addObjectToJson(jsonObject, LegacyNetflixAccessTokenGetEnd.cachedKey, this.cached);
        ExtCLUtils.addObjectToJson(jsonObject, LegacyNetflixAccessTokenGetEnd.attemptsKey, this.attempts);
        ExtCLUtils.addStringToJson(jsonObject, LegacyNetflixAccessTokenGetEnd.errorCodeKey, this.errorCode);
        ExtCLUtils.addObjectToJson(jsonObject, LegacyNetflixAccessTokenGetEnd.latencyMsKey, this.latencyMs);
        ExtCLUtils.addStringToJson(jsonObject, LegacyNetflixAccessTokenGetEnd.requestIdKey, this.requestId);
        ExtCLUtils.addStringToJson(jsonObject, LegacyNetflixAccessTokenGetEnd.sessionIdKey, this.sessionId);

        return jsonObject;
    }

    static String legacyNetflixAccessTokenGetEndContextType;

    static String errorMessageKey;

    static String cachedKey;

    static String attemptsKey;

    static String errorCodeKey;

    static String latencyMsKey;

    static String requestIdKey;

    static String sessionIdKey;

    static {
        initLegacyNetflixAccessTokenGetEndStatics(false);
    }

    public static void initLegacyNetflixAccessTokenGetEndStatics(boolean isCalledAsReentrant) {
        if (isCalledAsReentrant) {
            initLegacyNetflixAccessTokenGetEndStatics(false);
        }

        legacyNetflixAccessTokenGetEndContextType = TimingEventArgs.decryptString("");
        errorMessageKey = TimingEventArgs.decryptString("");
        cachedKey = TimingEventArgs.decryptString("");
        attemptsKey = TimingEventArgs.decryptString("");
        errorCodeKey = TimingEventArgs.decryptString("");
        latencyMsKey = TimingEventArgs.decryptString("");
        requestIdKey = TimingEventArgs.decryptString("");
        sessionIdKey = TimingEventArgs.decryptString("");
    }
}
