/*
 * Records a dismissed push notification as a tracked event with one Long timestamp. Its context
 * type and timestamp key are static fields, loaded by the static block when the class is
 * initialized. The constructor reads the context type, and toJSONObject reads the key.
 */
package com.netflix.cl.model.event.discrete;

import com.netflix.cl.model.TimingEventArgs;
import com.netflix.cl.model.TrackingInfo;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A push notification was dismissed or ignored.
 */
public class PushNotificationDismissed extends DiscreteEventTracked {

    private Long timestamp;

    public PushNotificationDismissed(Long timestamp, TrackingInfo trackingInfo) {
        super(trackingInfo);

        this.addContextType(PushNotificationDismissed.pushNotificationDismissedContextType);

        this.timestamp = timestamp;
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        JSONObject jsonObject = super.toJSONObject();

        ExtCLUtils.addObjectToJson(jsonObject, PushNotificationDismissed.timestampKey, this.timestamp);

        return jsonObject;
    }

    static String pushNotificationDismissedContextType;

    static String timestampKey;

    static {
        initPushNotificationDismissedStatics(false);
    }

    /**
     * Passing true repeats the assignments: the method first recurses with false, then assigns
     * both fields once more.
     */
    public static void initPushNotificationDismissedStatics(boolean isCalledAsReentrant) {
        if (isCalledAsReentrant) {
            initPushNotificationDismissedStatics(false);
        }

        pushNotificationDismissedContextType = TimingEventArgs.decryptString("");
        timestampKey = TimingEventArgs.decryptString("");
    }
}
