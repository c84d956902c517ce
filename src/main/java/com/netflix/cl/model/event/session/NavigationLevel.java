/*
 * Session event that records which AppView a navigation level shows, next to the tracking info
 * that its SessionTracked parent serializes. The static initializer sets the view key and context
 * type before any construction. toJSONObject appends the view under viewKey to the parent's JSON.
 */
package com.netflix.cl.model.event.session;

import com.netflix.cl.model.AppView;
import com.netflix.cl.model.Tracked;
import com.netflix.cl.model.TrackingInfo;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONObject;

/**
 * <p>Tracks the current view of a navigation level.</p>
 *
 */
public class NavigationLevel extends SessionTracked implements Tracked {
    public NavigationLevel(AppView view, TrackingInfo trackingInfo) {
        super(trackingInfo);
        addContextType(navigationContextType);
        this.view = view;
    }

    @Override public JSONObject toJSONObject() {
        JSONObject json = super.toJSONObject();
        ExtCLUtils.addObjectToJson(json, viewKey, view);
        return json;
    }

    public AppView getView() {
        return view;
    }

    static {
        initNavigationKeys(false);
    }

    public static void initNavigationKeys(boolean recurse) {
        if (recurse) {
            initNavigationKeys(false);
        }

        navigationContextType = ProfileGuid.decodeString("");
        viewKey = ProfileGuid.decodeString("");
    }

    /**
     * Set once in the constructor and only read afterward, by getView and toJSONObject.
     */
    private AppView view;
    
    static String viewKey;

    static String navigationContextType;
}
