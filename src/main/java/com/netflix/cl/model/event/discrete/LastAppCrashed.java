/*
 * Builds a discrete event that carries one error string and serializes it. A static block loads
 * the context type and the error key before any instance exists. The constructor tags the event
 * with that type, and toJSONObject adds the error to the base class's JSON.
 */
package com.netflix.cl.model.event.discrete;

import com.netflix.cl.model.TimingEventArgs;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports the crash that ended the app's previous run.
 */
public class LastAppCrashed extends DiscreteEvent {

    private String error;

    public LastAppCrashed(String error) {
        this.addContextType(LastAppCrashed.lastAppCrashedContextType);

        this.error = error;
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        JSONObject jsonObject = super.toJSONObject();

        ExtCLUtils.addStringToJson(jsonObject, LastAppCrashed.errorKey, this.error);

        return jsonObject;
    }

    static String lastAppCrashedContextType;

    static String errorKey;

    static {
        initLastAppCrashedStatics(false);
    }

    /**
     * With true, the method calls itself once with false and then assigns both fields again, so
     * each is set twice; with false, each is set once.
     */
    public static void initLastAppCrashedStatics(boolean isCalledAsReentrant) {
        if (isCalledAsReentrant) {
            initLastAppCrashedStatics(false);
        }

        lastAppCrashedContextType = TimingEventArgs.decryptString("");
        errorKey = TimingEventArgs.decryptString("");
    }
}
