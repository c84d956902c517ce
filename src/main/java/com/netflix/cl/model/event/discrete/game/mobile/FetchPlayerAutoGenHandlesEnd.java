package com.netflix.cl.model.event.discrete.game.mobile;

import com.netflix.cl.model.TimingEventArgs;
import com.netflix.cl.model.event.discrete.DiscreteEvent;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetching generated handles for the player ended.
 */
public class FetchPlayerAutoGenHandlesEnd extends DiscreteEvent {

    private String[] handles;
    private Boolean servedImmediately;
    private String errorMessage;
    private Boolean cached;
    private Long attempts;
    private String errorCode;
    private Long latencyMs;
    private String requestId;
    private String sessionId;

    public FetchPlayerAutoGenHandlesEnd(String[] handles, Boolean servedImmediately, String errorMessage, Boolean cached, Long attempts, String errorCode, Long latencyMs, String requestId, String sessionId) {
        this.addContextType(FetchPlayerAutoGenHandlesEnd.fetchPlayerAutoGenHandlesEndContextType);

        this.handles = handles;
        this.servedImmediately = servedImmediately;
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

        ExtCLUtils.addStringArrayToJson(jsonObject, FetchPlayerAutoGenHandlesEnd.handlesKey, this.handles);
        ExtCLUtils.addObjectToJson(jsonObject, FetchPlayerAutoGenHandlesEnd.servedImmediatelyKey, this.servedImmediately);
        ExtCLUtils.addStringToJson(jsonObject, FetchPlayerAutoGenHandlesEnd.errorMessageKey, this.errorMessage);
        ExtCLUtils.addObjectToJson(jsonObject, FetchPlayerAutoGenHandlesEnd.cachedKey, this.cached);
        ExtCLUtils.addObjectToJson(jsonObject, FetchPlayerAutoGenHandlesEnd.attemptsKey, this.attempts);
        ExtCLUtils.addStringToJson(jsonObject, FetchPlayerAutoGenHandlesEnd.errorCodeKey, this.errorCode);
        ExtCLUtils.addObjectToJson(jsonObject, FetchPlayerAutoGenHandlesEnd.latencyMsKey, this.latencyMs);
        ExtCLUtils.addStringToJson(jsonObject, FetchPlayerAutoGenHandlesEnd.requestIdKey, this.requestId);
        ExtCLUtils.addStringToJson(jsonObject, FetchPlayerAutoGenHandlesEnd.sessionIdKey, this.sessionId);

        return jsonObject;
    }

    static String fetchPlayerAutoGenHandlesEndContextType;

    static String handlesKey;

    static String servedImmediatelyKey;

    static String errorMessageKey;

    static String cachedKey;

    static String attemptsKey;

    static String errorCodeKey;

    static String latencyMsKey;

    static String requestIdKey;

    static String sessionIdKey;

    static {
        initFetchPlayerAutoGenHandlesEndStatics(false);
    }

    public static void initFetchPlayerAutoGenHandlesEndStatics(boolean isCalledAsReentrant) {
        if (isCalledAsReentrant) {
            initFetchPlayerAutoGenHandlesEndStatics(false);
        }

        fetchPlayerAutoGenHandlesEndContextType = TimingEventArgs.decryptString("");
        handlesKey = TimingEventArgs.decryptString("");
        servedImmediatelyKey = TimingEventArgs.decryptString("");
        errorMessageKey = TimingEventArgs.decryptString("");
        cachedKey = TimingEventArgs.decryptString("");
        attemptsKey = TimingEventArgs.decryptString("");
        errorCodeKey = TimingEventArgs.decryptString("");
        latencyMsKey = TimingEventArgs.decryptString("");
        requestIdKey = TimingEventArgs.decryptString("");
        sessionIdKey = TimingEventArgs.decryptString("");
    }
}
