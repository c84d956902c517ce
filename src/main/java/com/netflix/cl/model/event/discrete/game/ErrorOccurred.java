/*
 * Reports an error for a game session. It carries a request id, an ErrorType, ErrorDetails and a
 * String session id, all serialized after the base event's fields. Static fields hold the context
 * type and four keys, filled by the static block before any constructor runs. The constructor tags
 * the event, and toJSONObject reads the keys at call time.
 */
package com.netflix.cl.model.event.discrete.game;

import com.netflix.cl.model.ErrorDetails;
import com.netflix.cl.model.TimingEventArgs;
import com.netflix.cl.model.event.discrete.DiscreteEvent;
import com.netflix.cl.model.game.ErrorType;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports an error in one of the SDK's areas.
 */
public class ErrorOccurred extends DiscreteEvent {

    private String requestId;
    private ErrorType errorType;
    private ErrorDetails errorDetails;
    private String sessionId;

    /**
     * Any of the four arguments may be null, since the constructor stores them without checks.
     */
    public ErrorOccurred(String requestId, ErrorType errorType, ErrorDetails errorDetails, String sessionId) {
        this.addContextType(ErrorOccurred.errorOccurredContextType);

        this.requestId = requestId;
        this.errorType = errorType;
        this.errorDetails = errorDetails;
        this.sessionId = sessionId;
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        JSONObject jsonObject = super.toJSONObject();

        // The two String fields go through the string helper. ErrorType and ErrorDetails go
        // through the generic object helper.
        ExtCLUtils.addStringToJson(jsonObject, ErrorOccurred.requestIdKey, this.requestId);
        ExtCLUtils.addObjectToJson(jsonObject, ErrorOccurred.errorTypeKey, this.errorType);
        ExtCLUtils.addObjectToJson(jsonObject, ErrorOccurred.errorDetailsKey, this.errorDetails);
        ExtCLUtils.addStringToJson(jsonObject, ErrorOccurred.sessionIdKey, this.sessionId);

        return jsonObject;
    }

    static String errorOccurredContextType;

    static String requestIdKey;

    static String errorTypeKey;

    static String errorDetailsKey;

    static String sessionIdKey;

    static {
        initErrorOccurredStatics(false);
    }

    /**
     * With true, the method recurses once with false, and then all five fields are assigned a
     * second time.
     */
    public static void initErrorOccurredStatics(boolean isCalledAsReentrant) {
        if (isCalledAsReentrant) {
            initErrorOccurredStatics(false);
        }

        errorOccurredContextType = TimingEventArgs.decryptString("");
        requestIdKey = TimingEventArgs.decryptString("");
        errorTypeKey = TimingEventArgs.decryptString("");
        errorDetailsKey = TimingEventArgs.decryptString("");
        sessionIdKey = TimingEventArgs.decryptString("");
    }
}
