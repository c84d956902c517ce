/*
 * Represents an error as data that can be logged, and can chain to the error that caused it.
 * toJSONObject writes the three text fields through addStringToJson and then serializes the cause
 * recursively, so a chain of causes becomes nested JSON objects. The keys are static fields, set
 * when the class loads.
 */
package com.netflix.cl.model;

import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An error as the client logging reports it: where it came from, its message and stack trace, and the error
 * that caused it.
 */
public class Error extends Data {

    private String source;
    private String message;
    private String stackTrace;
    /**
     * Another Error of this model, so a chain ends at the first null cause.
     */
    private Error cause;

    public Error(String source, String message, String stackTrace, Error cause) {
        this.source = source;
        this.message = message;
        this.stackTrace = stackTrace;
        this.cause = cause;
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        JSONObject jsonObject = super.toJSONObject();
        ExtCLUtils.addStringToJson(jsonObject, sourceKey, source);
        ExtCLUtils.addStringToJson(jsonObject, messageKey, message);
        ExtCLUtils.addStringToJson(jsonObject, stackTraceKey, stackTrace);
        // A null cause adds no key at all. For example, A caused by B, where B has no cause, gives
        // A's object holding B's object under causeKey, and B's object has no such key.
        if (cause != null) {
            ExtCLUtils.addJsonToJson(jsonObject, causeKey, cause.toJSONObject());
        }
        return jsonObject;
    }

    static String sourceKey;
    static String messageKey;
    static String stackTraceKey;
    static String causeKey;

    static {
        initErrorStatics(false);
    }

    /**
     * True makes the nested call with false assign the four keys before this call assigns them
     * again.
     */
    public static void initErrorStatics(boolean isCalledAsReentrant) {
        if (isCalledAsReentrant) {
            initErrorStatics(false);
        }
        sourceKey = TimingEventArgs.decryptString("");
        messageKey = TimingEventArgs.decryptString("");
        stackTraceKey = TimingEventArgs.decryptString("");
        causeKey = TimingEventArgs.decryptString("");
    }
}
