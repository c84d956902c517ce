package com.netflix.cl.model.event.discrete.game.mobile;

import com.netflix.cl.model.AppView;
import com.netflix.cl.model.TimingEventArgs;
import com.netflix.cl.model.event.discrete.DiscreteEvent;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A player access request ended without showing the SDK's UI.
 */
public class RequestPlayerAccessEnd extends DiscreteEvent {

    private String accessStatus;
    private AppView view;
    private String accessMessage;
    private String errorMessage;
    private Boolean cached;
    private Long attempts;
    private String errorCode;
    private Long latencyMs;
    private String requestId;
    private String sessionId;

    public RequestPlayerAccessEnd(String accessStatus, AppView view, String accessMessage, String errorMessage, Boolean cached, Long attempts, String errorCode, Long latencyMs, String requestId, String sessionId) {
        this.addContextType(RequestPlayerAccessEnd.requestPlayerAccessEndContextType);

        this.accessStatus = accessStatus;
        this.view = view;
        this.accessMessage = accessMessage;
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

        ExtCLUtils.addStringToJson(jsonObject, RequestPlayerAccessEnd.accessStatusKey, this.accessStatus);
        ExtCLUtils.addObjectToJson(jsonObject, RequestPlayerAccessEnd.viewKey, this.view);
        ExtCLUtils.addStringToJson(jsonObject, RequestPlayerAccessEnd.accessMessageKey, this.accessMessage);
        ExtCLUtils.addStringToJson(jsonObject, RequestPlayerAccessEnd.errorMessageKey, this.errorMessage);
        ExtCLUtils.addObjectToJson(jsonObject, RequestPlayerAccessEnd.cachedKey, this.cached);
        ExtCLUtils.addObjectToJson(jsonObject, RequestPlayerAccessEnd.attemptsKey, this.attempts);
        ExtCLUtils.addStringToJson(jsonObject, RequestPlayerAccessEnd.errorCodeKey, this.errorCode);
        ExtCLUtils.addObjectToJson(jsonObject, RequestPlayerAccessEnd.latencyMsKey, this.latencyMs);
        ExtCLUtils.addStringToJson(jsonObject, RequestPlayerAccessEnd.requestIdKey, this.requestId);
        ExtCLUtils.addStringToJson(jsonObject, RequestPlayerAccessEnd.sessionIdKey, this.sessionId);

        return jsonObject;
    }

    static String requestPlayerAccessEndContextType;

    static String accessStatusKey;

    static String viewKey;

    static String accessMessageKey;

    static String errorMessageKey;

    static String cachedKey;

    static String attemptsKey;

    static String errorCodeKey;

    static String latencyMsKey;

    static String requestIdKey;

    static String sessionIdKey;

    static {
        initRequestPlayerAccessEndStatics(false);
    }

    public static void initRequestPlayerAccessEndStatics(boolean isCalledAsReentrant) {
        if (isCalledAsReentrant) {
            initRequestPlayerAccessEndStatics(false);
        }

        requestPlayerAccessEndContextType = TimingEventArgs.decryptString("");
        accessStatusKey = TimingEventArgs.decryptString("");
        viewKey = TimingEventArgs.decryptString("");
        accessMessageKey = TimingEventArgs.decryptString("");
        errorMessageKey = TimingEventArgs.decryptString("");
        cachedKey = TimingEventArgs.decryptString("");
        attemptsKey = TimingEventArgs.decryptString("");
        errorCodeKey = TimingEventArgs.decryptString("");
        latencyMsKey = TimingEventArgs.decryptString("");
        requestIdKey = TimingEventArgs.decryptString("");
        sessionIdKey = TimingEventArgs.decryptString("");
    }
}
