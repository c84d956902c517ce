/*
 * Records a change of app state, with an app session id and the new and old AppStateType values,
 * as an untracked discrete event. A static block sets the context type and three keys when the
 * class is initialized. The constructor tags the event, and toJSONObject adds the three values to
 * the base JSON.
 */
package com.netflix.cl.model.event.discrete.game;

import com.netflix.cl.model.TimingEventArgs;
import com.netflix.cl.model.event.discrete.DiscreteEvent;
import com.netflix.cl.model.game.AppStateType;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app went between foreground and background.
 */
public class AppStateChanged extends DiscreteEvent {

    private Long appSessionId;
    private AppStateType newState;
    private AppStateType oldState;

    /**
     * The session id here is a Long, unlike the other game events in this package, whose sessionId
     * is a String. The two states are stored as given, and nothing prevents them from being equal.
     */
    public AppStateChanged(Long appSessionId, AppStateType newState, AppStateType oldState) {
        this.addContextType(AppStateChanged.appStateChangedContextType);

        this.appSessionId = appSessionId;
        this.newState = newState;
        this.oldState = oldState;
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        JSONObject jsonObject = super.toJSONObject();

        // The new state is written before the old one. The Long id and both AppStateType values
        // use the generic object helper.
        ExtCLUtils.addObjectToJson(jsonObject, AppStateChanged.appSessionIdKey, this.appSessionId);
        ExtCLUtils.addObjectToJson(jsonObject, AppStateChanged.newStateKey, this.newState);
        ExtCLUtils.addObjectToJson(jsonObject, AppStateChanged.oldStateKey, this.oldState);

        return jsonObject;
    }

    static String appStateChangedContextType;

    static String appSessionIdKey;

    static String newStateKey;

    static String oldStateKey;

    static {
        initAppStateChangedStatics(false);
    }

    public static void initAppStateChangedStatics(boolean isCalledAsReentrant) {
        if (isCalledAsReentrant) {
            initAppStateChangedStatics(false);
        }

        appStateChangedContextType = TimingEventArgs.decryptString("");
        appSessionIdKey = TimingEventArgs.decryptString("");
        newStateKey = TimingEventArgs.decryptString("");
        oldStateKey = TimingEventArgs.decryptString("");
    }
}
