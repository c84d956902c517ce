/*
 * Abstract base for session events that carry a TrackingInfo. It exposes that info through the
 * Tracked interface and writes it into the JSON under trackingInfoKey. NavigationLevel and
 * Presentation extend it, calling this constructor before adding their own context types.
 */
package com.netflix.cl.model.event.session;

import com.netflix.cl.model.Tracked;
import com.netflix.cl.model.TrackingInfo;

import org.json.JSONObject;

/**
 * <p>This is the base type for sessions that carry tracking info.</p>
 *
 */
public abstract class SessionTracked extends Session implements Tracked {
    public SessionTracked(TrackingInfo trackingInfo) {
        this.trackingInfo = trackingInfo;
    }

    @Override public JSONObject toJSONObject() {
        JSONObject json = super.toJSONObject();
        TrackingInfo data = this.trackingInfo;
        // The helper comes from Session, and the stored reference is passed to it unchanged.
        addJsonSerializerToJson(json, trackingInfoKey, data);
        return json;
    }

    @Override public TrackingInfo trackingInfo() {
        return this.trackingInfo;
    }

    static {
        initTrackedKeys(false);
    }

    public static void initTrackedKeys(boolean recurse) {
        if (recurse) {
            initTrackedKeys(false);
        }

        trackingInfoKey = ProfileGuid.decodeString("");
    }

    private TrackingInfo trackingInfo;

    static String trackingInfoKey;
}
