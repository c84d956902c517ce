/*
 * Records that the user selected a view. It stores the view, its parent view and the command
 * beside the tracking info held by the base class. The static block sets the context type and
 * three keys. The constructor tags the event, and toJSONObject appends the three values to the
 * base JSON.
 */
package com.netflix.cl.model.event.discrete;

import com.netflix.cl.model.AppView;
import com.netflix.cl.model.CommandValue;
import com.netflix.cl.model.TimingEventArgs;
import com.netflix.cl.model.TrackingInfo;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Signals that the user selected a view, carrying out a command.
 */
public class Selected extends DiscreteEventTracked {

    private AppView view;
    private AppView parentView;
    private CommandValue command;

    /**
     * Both AppViews and the command are stored exactly as given. No check links the view to the
     * parent view.
     */
    public Selected(AppView view, AppView parentView, CommandValue command, TrackingInfo trackingInfo) {
        super(trackingInfo);

        this.addContextType(Selected.selectedContextType);

        this.view = view;
        this.parentView = parentView;
        this.command = command;
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        JSONObject jsonObject = super.toJSONObject();

        // The order is view, parent view, command, after whatever super.toJSONObject() has already
        // put in the object.
        ExtCLUtils.addObjectToJson(jsonObject, Selected.viewKey, this.view);
        ExtCLUtils.addObjectToJson(jsonObject, Selected.parentViewKey, this.parentView);
        ExtCLUtils.addObjectToJson(jsonObject, Selected.commandKey, this.command);

        return jsonObject;
    }

    static String selectedContextType;

    static String viewKey;

    static String parentViewKey;

    static String commandKey;

    static {
        initSelectedStatics(false);
    }

    /**
     * A true argument runs the four assignments twice, the first time through the recursive call
     * with false.
     */
    public static void initSelectedStatics(boolean isCalledAsReentrant) {
        if (isCalledAsReentrant) {
            initSelectedStatics(false);
        }

        selectedContextType = TimingEventArgs.decryptString("");
        viewKey = TimingEventArgs.decryptString("");
        parentViewKey = TimingEventArgs.decryptString("");
        commandKey = TimingEventArgs.decryptString("");
    }
}
