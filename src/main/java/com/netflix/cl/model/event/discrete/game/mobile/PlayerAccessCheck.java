/*
 * Event marking the start of a player access check, carrying its request id and session id. The
 * constructor adds the class context type, and toJSONObject appends both ids as strings to the
 * DiscreteEvent JSON. The static block runs initPlayerAccessCheckStatics on class load to assign
 * the three statics.
 */
package com.netflix.cl.model.event.discrete.game.mobile;

import com.netflix.cl.model.TimingEventArgs;
import com.netflix.cl.model.event.discrete.DiscreteEvent;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A player access check started.
 */
public class PlayerAccessCheck extends DiscreteEvent {

    private String requestId;
    private String sessionId;

    public PlayerAccessCheck(String requestId, String sessionId) {
        // Class initialization finishes before any constructor runs, so this static is already
        // set.
        this.addContextType(PlayerAccessCheck.playerAccessCheckContextType);

        this.requestId = requestId;
        this.sessionId = sessionId;
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        // Builds on the base event JSON instead of a new object.
        JSONObject jsonObject = super.toJSONObject();

        ExtCLUtils.addStringToJson(jsonObject, PlayerAccessCheck.requestIdKey, this.requestId);
        ExtCLUtils.addStringToJson(jsonObject, PlayerAccessCheck.sessionIdKey, this.sessionId);

        return jsonObject;
    }

    static String playerAccessCheckContextType;

    static String requestIdKey;

    static String sessionIdKey;

    static {
        initPlayerAccessCheckStatics(false);
    }

    /**
     * A true flag first makes a nested call with false, so the three assignments run twice.
     */
    public static void initPlayerAccessCheckStatics(boolean isCalledAsReentrant) {
        if (isCalledAsReentrant) {
            initPlayerAccessCheckStatics(false);
        }

        playerAccessCheckContextType = TimingEventArgs.decryptString("");
        requestIdKey = TimingEventArgs.decryptString("");
        sessionIdKey = TimingEventArgs.decryptString("");
    }
}
