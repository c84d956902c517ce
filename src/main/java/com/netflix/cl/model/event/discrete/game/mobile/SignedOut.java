/*
 * Records that the player signed out, with a free-text reason. The constructor adds the context
 * type and stores the reason. toJSONObject writes it after DiscreteEvent's base object.
 */
package com.netflix.cl.model.event.discrete.game.mobile;

import com.netflix.cl.model.TimingEventArgs;
import com.netflix.cl.model.event.discrete.DiscreteEvent;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The player signed out.
 */
public class SignedOut extends DiscreteEvent {

    private String reason;

    public SignedOut(String reason) {
        this.addContextType(SignedOut.signedOutContextType);

        this.reason = reason;
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        JSONObject jsonObject = super.toJSONObject();

        ExtCLUtils.addStringToJson(jsonObject, SignedOut.reasonKey, this.reason);

        return jsonObject;
    }

    static String signedOutContextType;

    static String reasonKey;

    static {
        initSignedOutStatics(false);
    }

    /**
     * With true, the assignments run in a nested call with false and then again; the end result is
     * the same.
     */
    public static void initSignedOutStatics(boolean isCalledAsReentrant) {
        if (isCalledAsReentrant) {
            initSignedOutStatics(false);
        }

        signedOutContextType = TimingEventArgs.decryptString("");
        reasonKey = TimingEventArgs.decryptString("");
    }
}
