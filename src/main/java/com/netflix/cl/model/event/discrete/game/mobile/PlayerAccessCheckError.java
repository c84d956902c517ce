/*
 * Event for a failed player access check, recording the attempt count, latency, request id, error
 * type, error details and session id. Its fields and JSON order match
 * FetchPlayerAutoGenHandlesError. The constructor adds the class context type and stores the six
 * values. toJSONObject appends them to the DiscreteEvent JSON, using addStringToJson for the two
 * ids and addObjectToJson for the rest. initPlayerAccessCheckErrorStatics assigns the seven
 * statics, and the static block runs it at class load.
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
 * A player access check failed.
 */
public class PlayerAccessCheckError extends DiscreteEvent {

    /**
     * Long rather than long, so null is allowed when the value was not measured.
     */
    private Long attempts;
    private Long latencyMs;
    private String requestId;
    private ErrorType errorType;
    /**
     * A model object, so it is written through addObjectToJson.
     */
    private ErrorDetails errorDetails;
    private String sessionId;

    public PlayerAccessCheckError(Long attempts, Long latencyMs, String requestId, ErrorType errorType, ErrorDetails errorDetails, String sessionId) {
        // This static is already assigned, because class initialization precedes construction.
        this.addContextType(PlayerAccessCheckError.playerAccessCheckErrorContextType);

        this.attempts = attempts;
        this.latencyMs = latencyMs;
        this.requestId = requestId;
        this.errorType = errorType;
        this.errorDetails = errorDetails;
        this.sessionId = sessionId;
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        // The six entries are added to the superclass object, so the base event fields stay in the
        // output.
        JSONObject jsonObject = super.toJSONObject();

        ExtCLUtils.addObjectToJson(jsonObject, PlayerAccessCheckError.attemptsKey, this.attempts);
        ExtCLUtils.addObjectToJson(jsonObject, PlayerAccessCheckError.latencyMsKey, this.latencyMs);
        ExtCLUtils.addStringToJson(jsonObject, PlayerAccessCheckError.requestIdKey, this.requestId);
        ExtCLUtils.addObjectToJson(jsonObject, PlayerAccessCheckError.errorTypeKey, this.errorType);
        ExtCLUtils.addObjectToJson(jsonObject, PlayerAccessCheckError.errorDetailsKey, this.errorDetails);
        ExtCLUtils.addStringToJson(jsonObject, PlayerAccessCheckError.sessionIdKey, this.sessionId);

        return jsonObject;
    }

    static String playerAccessCheckErrorContextType;

    static String attemptsKey;

    static String latencyMsKey;

    static String requestIdKey;

    static String errorTypeKey;

    static String errorDetailsKey;

    static String sessionIdKey;

    static {
        initPlayerAccessCheckErrorStatics(false);
    }

    /**
     * Public, so the statics can be assigned again later; a true flag first runs a nested call
     * with false, then repeats the assignments.
     */
    public static void initPlayerAccessCheckErrorStatics(boolean isCalledAsReentrant) {
        if (isCalledAsReentrant) {
            initPlayerAccessCheckErrorStatics(false);
        }

        playerAccessCheckErrorContextType = TimingEventArgs.decryptString("");
        attemptsKey = TimingEventArgs.decryptString("");
        latencyMsKey = TimingEventArgs.decryptString("");
        requestIdKey = TimingEventArgs.decryptString("");
        errorTypeKey = TimingEventArgs.decryptString("");
        errorDetailsKey = TimingEventArgs.decryptString("");
        sessionIdKey = TimingEventArgs.decryptString("");
    }
}
