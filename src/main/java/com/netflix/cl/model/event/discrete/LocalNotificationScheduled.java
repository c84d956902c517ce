/*
 * Records a scheduled local notification: its delay, title and timestamp, plus the tracking info
 * handed to the base class. The static block sets the context type and three keys when the class
 * is initialized. The constructor tags the event, and toJSONObject writes the three values after
 * the base class's output.
 */
package com.netflix.cl.model.event.discrete;

import com.netflix.cl.model.TimingEventArgs;
import com.netflix.cl.model.TrackingInfo;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A local notification was scheduled.
 */
public class LocalNotificationScheduled extends DiscreteEventTracked {

    private Long delayInMs;
    private String title;
    private Long timestamp;

    /**
     * The base constructor takes the tracking info first. Only then is the context type added; it
     * is already set, because class initialization completes before any constructor runs.
     */
    public LocalNotificationScheduled(Long delayInMs, String title, Long timestamp, TrackingInfo trackingInfo) {
        super(trackingInfo);

        this.addContextType(LocalNotificationScheduled.localNotificationScheduledContextType);

        this.delayInMs = delayInMs;
        this.title = title;
        this.timestamp = timestamp;
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        JSONObject jsonObject = super.toJSONObject();

        // The keys are read from the static fields on each call, so any value the init method
        // assigns later is used by later serializations.
        ExtCLUtils.addObjectToJson(jsonObject, LocalNotificationScheduled.delayInMsKey, this.delayInMs);
        ExtCLUtils.addStringToJson(jsonObject, LocalNotificationScheduled.titleKey, this.title);
        ExtCLUtils.addObjectToJson(jsonObject, LocalNotificationScheduled.timestampKey, this.timestamp);

        return jsonObject;
    }

    static String localNotificationScheduledContextType;

    static String delayInMsKey;

    static String titleKey;

    static String timestampKey;

    static {
        initLocalNotificationScheduledStatics(false);
    }

    public static void initLocalNotificationScheduledStatics(boolean isCalledAsReentrant) {
        if (isCalledAsReentrant) {
            initLocalNotificationScheduledStatics(false);
        }

        localNotificationScheduledContextType = TimingEventArgs.decryptString("");
        delayInMsKey = TimingEventArgs.decryptString("");
        titleKey = TimingEventArgs.decryptString("");
        timestampKey = TimingEventArgs.decryptString("");
    }
}
