package com.netflix.cl.model;

import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ErrorDetails.
 *
 * Holds the error details of an exception.
 */
public class ErrorDetails extends Data {

    private String errorString;
    private String[] breadcrumbs;
    private String stackTrace;
    private Boolean userVisible;
    private String code;

    /**
     * Constructor.
     *
     * @param errorString the error string
     * @param code the error code
     * @param userVisible true if the error is user visible, false otherwise
     * @param stackTrace the stack trace
     * @param breadcrumbs the breadcrumbs leading up to the error
     */
    public ErrorDetails(String errorString, String code, Boolean userVisible, String stackTrace, String[] breadcrumbs) {
        this.errorString = errorString;
        this.code = code;
        this.userVisible = userVisible;
        this.stackTrace = stackTrace;
        this.breadcrumbs = breadcrumbs;
    }

    /**
     * @see Data#toJSONObject()
     */
    @Override
    public JSONObject toJSONObject() throws JSONException {
        final JSONObject jsonObj = super.toJSONObject();
        ExtCLUtils.addStringToJson(jsonObj, errorStringKey, errorString);
        ExtCLUtils.addStringToJson(jsonObj, codeKey, code);
        ExtCLUtils.addObjectToJson(jsonObj, userVisibleKey, userVisible);
        ExtCLUtils.addStringToJson(jsonObj, stackTraceKey, stackTrace);
        ExtCLUtils.addStringArrayToJson(jsonObj, breadcrumbsKey, breadcrumbs);
        return jsonObj;
    }

    public static void initStrings(boolean mapExposure) {
        if (mapExposure) {
            initStrings(false);
        }
        breadcrumbsKey = TimingEventArgs.decryptString("");
        codeKey = TimingEventArgs.decryptString("");
        errorStringKey = TimingEventArgs.decryptString("");
        stackTraceKey = TimingEventArgs.decryptString("");
        userVisibleKey = TimingEventArgs.decryptString("");
    }

    static String breadcrumbsKey;
    static String codeKey;
    static String errorStringKey;
    static String stackTraceKey;
    static String userVisibleKey;

    static {
        com.netflix.cl.model.TimingEventArgs.guardState = 1778;
        initStrings(false);
    }
}
