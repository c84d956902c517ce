/*
 * Session-ended event for a ValidateInput action whose data failed validation; it records the
 * error text. The constructor hands the ValidateInput to SessionEnded as its origin and adds the
 * rejected context type, and toJSONObject appends the error under errorKey to the parent's JSON.
 */
package com.netflix.cl.model.event.session;

import com.netflix.cl.model.event.session.action.ValidateInput;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONObject;

/**
 * <p>This signals that the session ended because some piece of validation rejected the data.</p>
 *
 */
public class ValidateInputRejected extends SessionEnded {
    public ValidateInputRejected(ValidateInput original, String error) {
        // ValidateInput is passed where SessionEnded expects its origin session.
        super(original);
        addContextType(rejectedContextType);
        // Stored as given; it is written only when toJSONObject runs, through
        // ExtCLUtils.addStringToJson.
        this.error = error;
    }

    @Override public JSONObject toJSONObject() {
        JSONObject json = super.toJSONObject();
        String error = this.error;
        ExtCLUtils.addStringToJson(json, errorKey, error);
        return json;
    }

    static {
        initRejectedKeys(false);
    }

    public static void initRejectedKeys(boolean recurse) {
        if (recurse) {
            initRejectedKeys(false);
        }

        errorKey = ProfileGuid.decodeString("");
        rejectedContextType = ProfileGuid.decodeString("");
    }

    private String error;

    static String errorKey;

    static String rejectedContextType;
}
