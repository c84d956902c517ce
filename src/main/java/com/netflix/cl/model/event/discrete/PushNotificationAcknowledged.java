/*
 * Records an acknowledged push notification, holding one Long timestamp beside the tracking info
 * passed to the base class. A static block sets the context type and the timestamp key before any
 * instance is made. toJSONObject adds the timestamp to the base JSON.
 */
package com.netflix.cl.model.event.discrete;

import com.netflix.cl.model.TimingEventArgs;
import com.netflix.cl.model.TrackingInfo;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user opened a push notification.
 */
public class PushNotificationAcknowledged extends DiscreteEventTracked {

    private Long timestamp;

    public PushNotificationAcknowledged(Long timestamp, TrackingInfo trackingInfo) {
        super(trackingInfo);

        this.addContextType(PushNotificationAcknowledged.pushNotificationAcknowledgedContextType);

        this.timestamp = timestamp;
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        JSONObject jsonObject = super.toJSONObject();

        ExtCLUtils.addObjectToJson(jsonObject, PushNotificationAcknowledged.timestampKey, this.timestamp);

        return jsonObject;
    }

    static String pushNotificationAcknowledgedContextType;

    static String timestampKey;

    static {
        initPushNotificationAcknowledgedStatics(false);
    }

    /**
     * timestampKey is this class's own static field. The other push notification events keep
     * separate ones, each set only by its own init method.
     */
    public static void initPushNotificationAcknowledgedStatics(boolean isCalledAsReentrant) {
        if (isCalledAsReentrant) {
            initPushNotificationAcknowledgedStatics(false);
        }

        pushNotificationAcknowledgedContextType = TimingEventArgs.decryptString("");
        timestampKey = TimingEventArgs.decryptString("");
    }
}
