/*
 * Holds and serializes the outcome shared by the request-end events in this package: error message
 * and code, whether the result was cached, attempt count, latency, and the request and session
 * ids. Subclasses call the protected constructor, then add their own context type and extra
 * fields. Their toJSONObject calls this one first and then appends more keys. The seven keys are
 * static strings assigned once in the static block.
 */
package com.netflix.cl.model.event.discrete.game.mobile;

import com.netflix.cl.model.TimingEventArgs;
import com.netflix.cl.model.event.discrete.DiscreteEvent;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fields every "...End" event of a request carries: how the request ended and how long it took.
 */
public abstract class RequestEndEvent extends DiscreteEvent {

    private String errorMessage;
    private Boolean cached;
    private Long attempts;
    private String errorCode;
    private Long latencyMs;
    private String requestId;
    private String sessionId;

    /**
     * The constructor is protected, so only subclasses build instances. The boxed Boolean and Long
     * parameters let a caller pass null for an outcome it does not know. Every value is stored
     * exactly as given.
     */
    protected RequestEndEvent(String errorMessage, Boolean cached, Long attempts, String errorCode, Long latencyMs, String requestId, String sessionId) {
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
        // The strings go through addStringToJson and the boxed Boolean and Long values through
        // addObjectToJson, all after DiscreteEvent's base object is built.
        JSONObject jsonObject = super.toJSONObject();

        ExtCLUtils.addStringToJson(jsonObject, RequestEndEvent.errorMessageKey, this.errorMessage);
        ExtCLUtils.addObjectToJson(jsonObject, RequestEndEvent.cachedKey, this.cached);
        ExtCLUtils.addObjectToJson(jsonObject, RequestEndEvent.attemptsKey, this.attempts);
        ExtCLUtils.addStringToJson(jsonObject, RequestEndEvent.errorCodeKey, this.errorCode);
        ExtCLUtils.addObjectToJson(jsonObject, RequestEndEvent.latencyMsKey, this.latencyMs);
        ExtCLUtils.addStringToJson(jsonObject, RequestEndEvent.requestIdKey, this.requestId);
        ExtCLUtils.addStringToJson(jsonObject, RequestEndEvent.sessionIdKey, this.sessionId);

        return jsonObject;
    }

    static String errorMessageKey;

    static String cachedKey;

    static String attemptsKey;

    static String errorCodeKey;

    static String latencyMsKey;

    static String requestIdKey;

    static String sessionIdKey;

    static {
        // Initializing a subclass first initializes this class, so these keys are set before any
        // subclass's static block or constructor runs. This class has no public method to re-run
        // these assignments.
        errorMessageKey = TimingEventArgs.decryptString("");
        cachedKey = TimingEventArgs.decryptString("");
        attemptsKey = TimingEventArgs.decryptString("");
        errorCodeKey = TimingEventArgs.decryptString("");
        latencyMsKey = TimingEventArgs.decryptString("");
        requestIdKey = TimingEventArgs.decryptString("");
        sessionIdKey = TimingEventArgs.decryptString("");
    }
}
