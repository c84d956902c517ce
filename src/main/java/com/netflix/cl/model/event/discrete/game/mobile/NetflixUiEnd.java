package com.netflix.cl.model.event.discrete.game.mobile;

import com.netflix.cl.model.AppView;
import com.netflix.cl.model.TimingEventArgs;
import com.netflix.cl.model.event.discrete.DiscreteEvent;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK's UI shown for player access closed.
 */
public class NetflixUiEnd extends DiscreteEvent {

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

    public NetflixUiEnd(String accessStatus, AppView view, String accessMessage, String errorMessage, Boolean cached, Long attempts, String errorCode, Long latencyMs, String requestId, String sessionId) {
        this.addContextType(NetflixUiEnd.netflixUiEndContextType);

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

        ExtCLUtils.addStringToJson(jsonObject, NetflixUiEnd.accessStatusKey, this.accessStatus);
        ExtCLUtils.addObjectToJson(jsonObject, NetflixUiEnd.viewKey, this.view);
        ExtCLUtils.addStringToJson(jsonObject, NetflixUiEnd.accessMessageKey, this.accessMessage);
        ExtCLUtils.addStringToJson(jsonObject, NetflixUiEnd.errorMessageKey, this.errorMessage);
        ExtCLUtils.addObjectToJson(jsonObject, NetflixUiEnd.cachedKey, this.cached);
        ExtCLUtils.addObjectToJson(jsonObject, NetflixUiEnd.attemptsKey, this.attempts);
        ExtCLUtils.addStringToJson(jsonObject, NetflixUiEnd.errorCodeKey, this.errorCode);
        ExtCLUtils.addObjectToJson(jsonObject, NetflixUiEnd.latencyMsKey, this.latencyMs);
        ExtCLUtils.addStringToJson(jsonObject, NetflixUiEnd.requestIdKey, this.requestId);
        ExtCLUtils.addStringToJson(jsonObject, NetflixUiEnd.sessionIdKey, this.sessionId);

        return jsonObject;
    }

    static String netflixUiEndContextType;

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
        initNetflixUiEndStatics(false);
    }

    public static void initNetflixUiEndStatics(boolean isCalledAsReentrant) {
        if (isCalledAsReentrant) {
            initNetflixUiEndStatics(false);
        }

        netflixUiEndContextType = TimingEventArgs.decryptString("");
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
