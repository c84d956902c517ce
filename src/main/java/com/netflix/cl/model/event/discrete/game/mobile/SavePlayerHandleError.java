/*
 * Records a failed handle save. It extends DiscreteEvent directly, not RequestEndEvent. Its
 * attempts, latency, request id and session id therefore use static keys declared in this class,
 * separate from the same-named keys in RequestEndEvent. It also carries an ErrorType naming the
 * failing area and an ErrorDetails object. The constructor adds the context type and stores all
 * six values. toJSONObject writes them after DiscreteEvent's base object.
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
 * Saving the player's handle failed.
 */
public class SavePlayerHandleError extends DiscreteEvent {

    private Long attempts;
    private Long latencyMs;
    private String requestId;
    private ErrorType errorType;
    private ErrorDetails errorDetails;
    private String sessionId;

    /**
     * There is no error message or code string here; the failure is described by errorType and
     * errorDetails instead.
     */
    public SavePlayerHandleError(Long attempts, Long latencyMs, String requestId, ErrorType errorType, ErrorDetails errorDetails, String sessionId) {
        this.addContextType(SavePlayerHandleError.savePlayerHandleErrorContextType);

        this.attempts = attempts;
        this.latencyMs = latencyMs;
        this.requestId = requestId;
        this.errorType = errorType;
        this.errorDetails = errorDetails;
        this.sessionId = sessionId;
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        JSONObject jsonObject = super.toJSONObject();

        // The boxed numbers, the ErrorType enum value and the ErrorDetails object go through
        // addObjectToJson. Only the two id strings use addStringToJson.
        ExtCLUtils.addObjectToJson(jsonObject, SavePlayerHandleError.attemptsKey, this.attempts);
        ExtCLUtils.addObjectToJson(jsonObject, SavePlayerHandleError.latencyMsKey, this.latencyMs);
        ExtCLUtils.addStringToJson(jsonObject, SavePlayerHandleError.requestIdKey, this.requestId);
        ExtCLUtils.addObjectToJson(jsonObject, SavePlayerHandleError.errorTypeKey, this.errorType);
        ExtCLUtils.addObjectToJson(jsonObject, SavePlayerHandleError.errorDetailsKey, this.errorDetails);
        ExtCLUtils.addStringToJson(jsonObject, SavePlayerHandleError.sessionIdKey, this.sessionId);

        return jsonObject;
    }

    static String savePlayerHandleErrorContextType;

    static String attemptsKey;

    static String latencyMsKey;

    static String requestIdKey;

    static String errorTypeKey;

    static String errorDetailsKey;

    static String sessionIdKey;

    static {
        initSavePlayerHandleErrorStatics(false);
    }

    /**
     * Passing true makes a nested call with false and then repeats all seven assignments. Each key
     * still ends up holding its decryptString result.
     */
    public static void initSavePlayerHandleErrorStatics(boolean isCalledAsReentrant) {
        if (isCalledAsReentrant) {
            initSavePlayerHandleErrorStatics(false);
        }

        savePlayerHandleErrorContextType = TimingEventArgs.decryptString("");
        attemptsKey = TimingEventArgs.decryptString("");
        latencyMsKey = TimingEventArgs.decryptString("");
        requestIdKey = TimingEventArgs.decryptString("");
        errorTypeKey = TimingEventArgs.decryptString("");
        errorDetailsKey = TimingEventArgs.decryptString("");
        sessionIdKey = TimingEventArgs.decryptString("");
    }
}
