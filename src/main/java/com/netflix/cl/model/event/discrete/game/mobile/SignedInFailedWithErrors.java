/*
 * Records a failed sign-in. It holds the ErrorDetails of the failure and the AuthType that was
 * attempted. The constructor adds the context type and stores both values. toJSONObject writes
 * them after DiscreteEvent's base object. The keys are static strings filled by
 * initSignedInFailedWithErrorsStatics when the class loads.
 */
package com.netflix.cl.model.event.discrete.game.mobile;

import com.netflix.cl.model.ErrorDetails;
import com.netflix.cl.model.TimingEventArgs;
import com.netflix.cl.model.event.discrete.DiscreteEvent;
import com.netflix.cl.model.game.mobile.AuthType;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Signing in failed.
 */
public class SignedInFailedWithErrors extends DiscreteEvent {

    private ErrorDetails errorDetails;
    private AuthType authType;

    public SignedInFailedWithErrors(ErrorDetails errorDetails, AuthType authType) {
        this.addContextType(SignedInFailedWithErrors.signedInFailedWithErrorsContextType);

        this.errorDetails = errorDetails;
        this.authType = authType;
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        JSONObject jsonObject = super.toJSONObject();

        // Both values are objects, not strings, so each goes through addObjectToJson.
        ExtCLUtils.addObjectToJson(jsonObject, SignedInFailedWithErrors.errorDetailsKey, this.errorDetails);
        ExtCLUtils.addObjectToJson(jsonObject, SignedInFailedWithErrors.authTypeKey, this.authType);

        return jsonObject;
    }

    static String signedInFailedWithErrorsContextType;

    static String errorDetailsKey;

    static String authTypeKey;

    static {
        initSignedInFailedWithErrorsStatics(false);
    }

    /**
     * Passing true repeats the three assignments after a nested call with false, which leaves the
     * same values as a single call.
     */
    public static void initSignedInFailedWithErrorsStatics(boolean isCalledAsReentrant) {
        if (isCalledAsReentrant) {
            initSignedInFailedWithErrorsStatics(false);
        }

        signedInFailedWithErrorsContextType = TimingEventArgs.decryptString("");
        errorDetailsKey = TimingEventArgs.decryptString("");
        authTypeKey = TimingEventArgs.decryptString("");
    }
}
