/*
 * Records a successful sign-in together with the AuthType used. The constructor adds the context
 * type and stores the value. toJSONObject writes it after DiscreteEvent's base object, under a key
 * set when the class loads.
 */
package com.netflix.cl.model.event.discrete.game.mobile;

import com.netflix.cl.model.TimingEventArgs;
import com.netflix.cl.model.event.discrete.DiscreteEvent;
import com.netflix.cl.model.game.mobile.AuthType;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The player signed in.
 */
public class SignInSucceeded extends DiscreteEvent {

    private AuthType authType;

    public SignInSucceeded(AuthType authType) {
        this.addContextType(SignInSucceeded.signInSucceededContextType);

        this.authType = authType;
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        JSONObject jsonObject = super.toJSONObject();

        // AuthType is an object rather than a string, so it goes through addObjectToJson.
        ExtCLUtils.addObjectToJson(jsonObject, SignInSucceeded.authTypeKey, this.authType);

        return jsonObject;
    }

    static String signInSucceededContextType;

    static String authTypeKey;

    static {
        initSignInSucceededStatics(false);
    }

    /**
     * With true, the two assignments run in a nested call with false and then once more; the
     * outcome is unchanged.
     */
    public static void initSignInSucceededStatics(boolean isCalledAsReentrant) {
        if (isCalledAsReentrant) {
            initSignInSucceededStatics(false);
        }

        signInSucceededContextType = TimingEventArgs.decryptString("");
        authTypeKey = TimingEventArgs.decryptString("");
    }
}
