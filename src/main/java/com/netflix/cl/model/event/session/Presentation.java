/*
 * Session event that records the AppView being presented, together with the tracking info that
 * SessionTracked writes. The static initializer sets the key and context type before construction,
 * and toJSONObject appends the view under viewKey to the parent's JSON.
 */
package com.netflix.cl.model.event.session;

import com.netflix.cl.model.AppView;
import com.netflix.cl.model.Tracked;
import com.netflix.cl.model.TrackingInfo;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONObject;

/**
 * <p>Tracks the presentation of a view.</p>
 *
 */
public class Presentation extends SessionTracked implements Tracked {
    public Presentation(AppView view, TrackingInfo trackingInfo) {
        super(trackingInfo);
        addContextType(presentationContextType);
        this.view = view;
    }

    @Override public JSONObject toJSONObject() {
        JSONObject json = super.toJSONObject();
        ExtCLUtils.addObjectToJson(json, viewKey, view);
        return json;
    }

    static {
        initPresentationKeys(false);
    }

    public static void initPresentationKeys(boolean recurse) {
        if (recurse) {
            initPresentationKeys(false);
        }

        presentationContextType = ProfileGuid.decodeString("");
        viewKey = ProfileGuid.decodeString("");
    }

    /**
     * Assigned only in the constructor; toJSONObject is its only reader here, since this class has
     * no getter.
     */
    private AppView view;
    
    static String viewKey;

    static String presentationContextType;
}
