/*
 * Records a presented push notification: a tracked event with one timestamp, serialized after the
 * base class's fields. The static block fills the context type and key so that the constructor and
 * toJSONObject can read them.
 */
package com.netflix.cl.model.event.discrete;

import com.netflix.cl.model.TimingEventArgs;
import com.netflix.cl.model.TrackingInfo;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A push notification was shown.
 */
public class PushNotificationPresented extends DiscreteEventTracked {

    private Long timestamp;

    /**
     * The constructor reads the context type when it runs, so reassigning the static field later
     * affects only events built afterwards.
     */
    public PushNotificationPresented(Long timestamp, TrackingInfo trackingInfo) {
        super(trackingInfo);

        this.addContextType(PushNotificationPresented.pushNotificationPresentedContextType);

        this.timestamp = timestamp;
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        JSONObject jsonObject = super.toJSONObject();

        ExtCLUtils.addObjectToJson(jsonObject, PushNotificationPresented.timestampKey, this.timestamp);

        return jsonObject;
    }

    static String pushNotificationPresentedContextType;

    static String timestampKey;

    static {
        initPushNotificationPresentedStatics(false);
    }

    public static void initPushNotificationPresentedStatics(boolean isCalledAsReentrant) {
        if (isCalledAsReentrant) {
            initPushNotificationPresentedStatics(false);
        }

        pushNotificationPresentedContextType = TimingEventArgs.decryptString("");
        timestampKey = TimingEventArgs.decryptString("");
    }
}
