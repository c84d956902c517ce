/*
 * Adds a tracking info object to discrete events and exposes it through the Tracked interface. The
 * constructor appends this type's name after DiscreteEvent's, and toJSONObject adds the tracking
 * info to DiscreteEvent's JSON through the helper that ContextType inherits.
 */
package com.netflix.cl.model.event.discrete;

import com.netflix.cl.model.TimingEventArgs;
import com.netflix.cl.model.Tracked;
import com.netflix.cl.model.TrackingInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base type of the discrete events that carry tracking info.
 */
public abstract class DiscreteEventTracked extends DiscreteEvent implements Tracked {

    private TrackingInfo trackingInfo;

    /**
     * The implicit DiscreteEvent constructor runs first, so its type name comes before this one.
     * trackingInfo may be null, since the constructor does not check it.
     */
    public DiscreteEventTracked(TrackingInfo trackingInfo) {
        this.addContextType(DiscreteEventTracked.discreteEventTrackedContextType);

        this.trackingInfo = trackingInfo;
    }

    @Override
    public TrackingInfo trackingInfo() {
        return this.trackingInfo;
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        JSONObject jsonObject = super.toJSONObject();

        // Uses ContextType.addJsonSerializerToJson, which hands the value to
        // ExtCLUtils.addObjectToJson, so a null value is handled however that method handles null.
        addJsonSerializerToJson(jsonObject, DiscreteEventTracked.trackingInfoKey, this.trackingInfo);

        return jsonObject;
    }

    static String discreteEventTrackedContextType;

    static String trackingInfoKey;

    static {
        initDiscreteEventTrackedStatics(false);
    }

    public static void initDiscreteEventTrackedStatics(boolean isCalledAsReentrant) {
        if (isCalledAsReentrant) {
            initDiscreteEventTrackedStatics(false);
        }

        discreteEventTrackedContextType = TimingEventArgs.decryptString("");
        trackingInfoKey = TimingEventArgs.decryptString("");
    }
}
