/*
 * Records that a view was presented, with the view and a hidden flag beside the tracking info kept
 * by the base class. The static block sets the context type and two keys. The constructor tags the
 * event, and toJSONObject appends both values to the JSON built by super.toJSONObject().
 */
package com.netflix.cl.model.event.discrete;

import com.netflix.cl.model.AppView;
import com.netflix.cl.model.TimingEventArgs;
import com.netflix.cl.model.TrackingInfo;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Signals that a view was shown to the user.
 */
public class Presented extends DiscreteEventTracked {

    private AppView view;
    private Boolean isHidden;

    public Presented(AppView view, Boolean isHidden, TrackingInfo trackingInfo) {
        super(trackingInfo);

        this.addContextType(Presented.presentedContextType);

        this.view = view;
        this.isHidden = isHidden;
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        JSONObject jsonObject = super.toJSONObject();

        // Neither the AppView nor the Boolean is a String, so both use the generic object helper.
        // In these events, only String fields use the string helper.
        ExtCLUtils.addObjectToJson(jsonObject, Presented.viewKey, this.view);
        ExtCLUtils.addObjectToJson(jsonObject, Presented.isHiddenKey, this.isHidden);

        return jsonObject;
    }

    static String presentedContextType;

    static String viewKey;

    static String isHiddenKey;

    static {
        initPresentedStatics(false);
    }

    public static void initPresentedStatics(boolean isCalledAsReentrant) {
        if (isCalledAsReentrant) {
            initPresentedStatics(false);
        }

        presentedContextType = TimingEventArgs.decryptString("");
        viewKey = TimingEventArgs.decryptString("");
        isHiddenKey = TimingEventArgs.decryptString("");
    }
}
