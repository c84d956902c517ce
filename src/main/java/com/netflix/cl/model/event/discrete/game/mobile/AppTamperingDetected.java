/*
 * Event recording that tampering was detected, with its AppTamperingType, free-form additional
 * info and the session id. The constructor adds the class context type and stores the three
 * values; toJSONObject extends the DiscreteEvent JSON with them under static keys.
 * initAppTamperingDetectedStatics assigns those keys and the context type, and the static block
 * runs it at class load, before any instance can exist.
 */
package com.netflix.cl.model.event.discrete.game.mobile;

import com.netflix.cl.model.TimingEventArgs;
import com.netflix.cl.model.event.discrete.DiscreteEvent;
import com.netflix.cl.model.game.mobile.AppTamperingType;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app shielding detected tampering.
 */
public class AppTamperingDetected extends DiscreteEvent {

    private AppTamperingType tamperingType;
    private String additionalInfo;
    private String sessionId;

    public AppTamperingDetected(AppTamperingType tamperingType, String additionalInfo, String sessionId) {
        // The static read here is already assigned, since the class initializer finishes before
        // the first constructor call.
        this.addContextType(AppTamperingDetected.appTamperingDetectedContextType);

        this.tamperingType = tamperingType;
        this.additionalInfo = additionalInfo;
        this.sessionId = sessionId;
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        JSONObject jsonObject = super.toJSONObject();

        // tamperingType is a model type rather than a String, so it is written through
        // addObjectToJson.
        ExtCLUtils.addObjectToJson(jsonObject, AppTamperingDetected.tamperingTypeKey, this.tamperingType);
        ExtCLUtils.addStringToJson(jsonObject, AppTamperingDetected.additionalInfoKey, this.additionalInfo);
        ExtCLUtils.addStringToJson(jsonObject, AppTamperingDetected.sessionIdKey, this.sessionId);

        return jsonObject;
    }

    static String appTamperingDetectedContextType;

    static String tamperingTypeKey;

    static String additionalInfoKey;

    static String sessionIdKey;

    static {
        initAppTamperingDetectedStatics(false);
    }

    /**
     * Public, so the statics can be assigned again after class load; a true flag makes a nested
     * call with false and the four assignments then run a second time.
     */
    public static void initAppTamperingDetectedStatics(boolean isCalledAsReentrant) {
        if (isCalledAsReentrant) {
            initAppTamperingDetectedStatics(false);
        }

        appTamperingDetectedContextType = TimingEventArgs.decryptString("");
        tamperingTypeKey = TimingEventArgs.decryptString("");
        additionalInfoKey = TimingEventArgs.decryptString("");
        sessionIdKey = TimingEventArgs.decryptString("");
    }
}
