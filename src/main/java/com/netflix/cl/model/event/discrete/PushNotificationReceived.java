/*
 * Records a received push notification with a delivery delay in milliseconds and a timestamp,
 * beside the tracking info given to the base class. A static block sets the context type and two
 * keys at class initialization. The constructor tags the event, and toJSONObject adds both Long
 * values to the base JSON.
 */
package com.netflix.cl.model.event.discrete;

import com.netflix.cl.model.TimingEventArgs;
import com.netflix.cl.model.TrackingInfo;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A push notification reached the device.
 */
public class PushNotificationReceived extends DiscreteEventTracked {

    private Long deliveryDelayMs;
    private Long timestamp;

    public PushNotificationReceived(Long deliveryDelayMs, Long timestamp, TrackingInfo trackingInfo) {
        super(trackingInfo);

        this.addContextType(PushNotificationReceived.pushNotificationReceivedContextType);

        this.deliveryDelayMs = deliveryDelayMs;
        this.timestamp = timestamp;
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        JSONObject jsonObject = super.toJSONObject();

        // deliveryDelayMs is written before timestamp. Both use the generic object helper, with
        // keys taken from the static fields at call time.
        ExtCLUtils.addObjectToJson(jsonObject, PushNotificationReceived.deliveryDelayMsKey, this.deliveryDelayMs);
        ExtCLUtils.addObjectToJson(jsonObject, PushNotificationReceived.timestampKey, this.timestamp);

        return jsonObject;
    }

    static String pushNotificationReceivedContextType;

    static String deliveryDelayMsKey;

    static String timestampKey;

    static {
        initPushNotificationReceivedStatics(false);
    }

    public static void initPushNotificationReceivedStatics(boolean isCalledAsReentrant) {
        if (isCalledAsReentrant) {
            initPushNotificationReceivedStatics(false);
        }

        pushNotificationReceivedContextType = TimingEventArgs.decryptString("");
        deliveryDelayMsKey = TimingEventArgs.decryptString("");
        timestampKey = TimingEventArgs.decryptString("");
    }
}
