/*
 * Event for a failed fetch of generated handles, recording the attempt count, latency, request id,
 * error type, error details and session id. The constructor adds the class context type and stores
 * the six values, and toJSONObject adds them to the DiscreteEvent JSON under static keys. The
 * class extends DiscreteEvent directly, so it writes attempts, latency and request id itself
 * rather than taking them from RequestEndEvent as the End events do. The static block runs
 * initFetchPlayerAutoGenHandlesErrorStatics at class load to assign the seven statics.
 */
package com.netflix.cl.model.event.discrete.game.mobile;

import com.netflix.cl.model.ErrorDetails;
import com.netflix.cl.model.TimingEventArgs;
import com.netflix.cl.model.event.discrete.DiscreteEvent;
import com.netflix.cl.model.game.ErrorType;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetching generated handles for the player failed.
 */
public class FetchPlayerAutoGenHandlesError extends DiscreteEvent {

    /**
     * Long rather than long, so a count that was not measured can be passed as null.
     */
    private Long attempts;
    private Long latencyMs;
    private String requestId;
    private ErrorType errorType;
    /**
     * A model object, so it is written with addObjectToJson; only requestId and sessionId use the
     * string helper.
     */
    private ErrorDetails errorDetails;
    private String sessionId;

    public FetchPlayerAutoGenHandlesError(Long attempts, Long latencyMs, String requestId, ErrorType errorType, ErrorDetails errorDetails, String sessionId) {
        // Class initialization has already set this static, since it completes before the first
        // instance is built.
        this.addContextType(FetchPlayerAutoGenHandlesError.fetchPlayerAutoGenHandlesErrorContextType);

        this.attempts = attempts;
        this.latencyMs = latencyMs;
        this.requestId = requestId;
        this.errorType = errorType;
        this.errorDetails = errorDetails;
        this.sessionId = sessionId;
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        // Builds on the superclass JSON so the six entries are added to the base event fields.
        JSONObject jsonObject = super.toJSONObject();

        ExtCLUtils.addObjectToJson(jsonObject, FetchPlayerAutoGenHandlesError.attemptsKey, this.attempts);
        ExtCLUtils.addObjectToJson(jsonObject, FetchPlayerAutoGenHandlesError.latencyMsKey, this.latencyMs);
        ExtCLUtils.addStringToJson(jsonObject, FetchPlayerAutoGenHandlesError.requestIdKey, this.requestId);
        ExtCLUtils.addObjectToJson(jsonObject, FetchPlayerAutoGenHandlesError.errorTypeKey, this.errorType);
        ExtCLUtils.addObjectToJson(jsonObject, FetchPlayerAutoGenHandlesError.errorDetailsKey, this.errorDetails);
        ExtCLUtils.addStringToJson(jsonObject, FetchPlayerAutoGenHandlesError.sessionIdKey, this.sessionId);

        return jsonObject;
    }

    static String fetchPlayerAutoGenHandlesErrorContextType;

    static String attemptsKey;

    static String latencyMsKey;

    static String requestIdKey;

    static String errorTypeKey;

    static String errorDetailsKey;

    static String sessionIdKey;

    static {
        initFetchPlayerAutoGenHandlesErrorStatics(false);
    }

    /**
     * Public, so the keys can be assigned again after load; a true flag first makes a nested call
     * with false, then repeats the assignments.
     */
    public static void initFetchPlayerAutoGenHandlesErrorStatics(boolean isCalledAsReentrant) {
        if (isCalledAsReentrant) {
            initFetchPlayerAutoGenHandlesErrorStatics(false);
        }

        fetchPlayerAutoGenHandlesErrorContextType = TimingEventArgs.decryptString("");
        attemptsKey = TimingEventArgs.decryptString("");
        latencyMsKey = TimingEventArgs.decryptString("");
        requestIdKey = TimingEventArgs.decryptString("");
        errorTypeKey = TimingEventArgs.decryptString("");
        errorDetailsKey = TimingEventArgs.decryptString("");
        sessionIdKey = TimingEventArgs.decryptString("");
    }
}
