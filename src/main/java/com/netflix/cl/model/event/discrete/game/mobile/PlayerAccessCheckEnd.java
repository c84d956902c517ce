package com.netflix.cl.model.event.discrete.game.mobile;

import com.netflix.cl.model.TimingEventArgs;
import com.netflix.cl.model.event.discrete.DiscreteEvent;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A player access check ended.
 */
public class PlayerAccessCheckEnd extends DiscreteEvent {

    private Boolean accessGranted;
    private String errorMessage;
    private Boolean cached;
    private Long attempts;
    private String errorCode;
    private Long latencyMs;
    private String requestId;
    private String sessionId;

    public PlayerAccessCheckEnd(Boolean accessGranted, String errorMessage, Boolean cached, Long attempts, String errorCode, Long latencyMs, String requestId, String sessionId) {
        this.addContextType(PlayerAccessCheckEnd.playerAccessCheckEndContextType);

        this.accessGranted = accessGranted;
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

        ExtCLUtils.addObjectToJson(jsonObject, PlayerAccessCheckEnd.accessGrantedKey, this.accessGranted);
        ExtCLUtils.addStringToJson(jsonObject, PlayerAccessCheckEnd.errorMessageKey, this.errorMessage);
        ExtCLUtils.addObjectToJson(jsonObject, PlayerAccessCheckEnd.cachedKey, this.cached);
        ExtCLUtils.addObjectToJson(jsonObject, PlayerAccessCheckEnd.attemptsKey, this.attempts);
        ExtCLUtils.addStringToJson(jsonObject, PlayerAccessCheckEnd.errorCodeKey, this.errorCode);
        ExtCLUtils.addObjectToJson(jsonObject, PlayerAccessCheckEnd.latencyMsKey, this.latencyMs);
        ExtCLUtils.addStringToJson(jsonObject, PlayerAccessCheckEnd.requestIdKey, this.requestId);
        ExtCLUtils.addStringToJson(jsonObject, PlayerAccessCheckEnd.sessionIdKey, this.sessionId);

        return jsonObject;
    }

    static String playerAccessCheckEndContextType;

    static String accessGrantedKey;

    static String errorMessageKey;

    static String cachedKey;

    static String attemptsKey;

    static String errorCodeKey;

    static String latencyMsKey;

    static String requestIdKey;

    static String sessionIdKey;

    static {
        initPlayerAccessCheckEndStatics(false);
    }

    public static void initPlayerAccessCheckEndStatics(boolean isCalledAsReentrant) {
        if (isCalledAsReentrant) {
            initPlayerAccessCheckEndStatics(false);
        }

        playerAccessCheckEndContextType = TimingEventArgs.decryptString("");
        accessGrantedKey = TimingEventArgs.decryptString("");
        errorMessageKey = TimingEventArgs.decryptString("");
        cachedKey = TimingEventArgs.decryptString("");
        attemptsKey = TimingEventArgs.decryptString("");
        errorCodeKey = TimingEventArgs.decryptString("");
        latencyMsKey = TimingEventArgs.decryptString("");
        requestIdKey = TimingEventArgs.decryptString("");
        sessionIdKey = TimingEventArgs.decryptString("");
    }
}
