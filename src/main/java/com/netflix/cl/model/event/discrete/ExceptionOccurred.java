/*
 * Reports an exception as a discrete event, with a flag for whether it was fatal and an error
 * text. The constructor appends this type's name after DiscreteEvent's, and toJSONObject adds both
 * values to DiscreteEvent's JSON, each under a key from a static field. As with every
 * DiscreteEvent, prepareForSending(long[]) has to run first, so that the id and time are set.
 */
package com.netflix.cl.model.event.discrete;

import com.netflix.cl.model.TimingEventArgs;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports an exception the app caught or that ended it.
 */
public class ExceptionOccurred extends DiscreteEvent {

    private Boolean isFatal;
    private String error;

    /**
     * Both values are stored unchecked; isFatal is a Boolean object, so it may be null as well as
     * true or false.
     */
    public ExceptionOccurred(Boolean isFatal, String error) {
        this.addContextType(ExceptionOccurred.exceptionOccurredContextType);

        this.isFatal = isFatal;
        this.error = error;
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        JSONObject jsonObject = super.toJSONObject();

        // The flag goes through addObjectToJson and the text through addStringToJson, in that
        // order.
        ExtCLUtils.addObjectToJson(jsonObject, ExceptionOccurred.isFatalKey, this.isFatal);
        ExtCLUtils.addStringToJson(jsonObject, ExceptionOccurred.errorKey, this.error);

        return jsonObject;
    }

    static String exceptionOccurredContextType;

    static String isFatalKey;

    static String errorKey;

    static {
        initExceptionOccurredStatics(false);
    }

    /**
     * When true, the nested call with false assigns the three strings, then this call assigns them
     * again.
     */
    public static void initExceptionOccurredStatics(boolean isCalledAsReentrant) {
        if (isCalledAsReentrant) {
            initExceptionOccurredStatics(false);
        }

        exceptionOccurredContextType = TimingEventArgs.decryptString("");
        isFatalKey = TimingEventArgs.decryptString("");
        errorKey = TimingEventArgs.decryptString("");
    }
}
