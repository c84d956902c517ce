/*
 * End-of-request event for a player access check. It forwards the seven shared request values to
 * RequestEndEvent and stores whether access was granted. toJSONObject appends that flag to the
 * superclass JSON.
 */
package com.netflix.cl.model.event.discrete.game.mobile;

import com.netflix.cl.model.TimingEventArgs;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A player access check ended.
 */
public class PlayerAccessCheckEnd extends RequestEndEvent {

    /**
     * Boxed Boolean, so an outcome that is not known can be passed as null.
     */
    private Boolean accessGranted;

    public PlayerAccessCheckEnd(Boolean accessGranted, String errorMessage, Boolean cached, Long attempts, String errorCode, Long latencyMs, String requestId, String sessionId) {
        // The super call comes first, then this class's context type is added.
        super(errorMessage, cached, attempts, errorCode, latencyMs, requestId, sessionId);
        this.addContextType(PlayerAccessCheckEnd.playerAccessCheckEndContextType);

        this.accessGranted = accessGranted;
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        JSONObject jsonObject = super.toJSONObject();

        // The Boolean is written as an object, not as a string.
        ExtCLUtils.addObjectToJson(jsonObject, PlayerAccessCheckEnd.accessGrantedKey, this.accessGranted);

        return jsonObject;
    }

    static String playerAccessCheckEndContextType;

    static String accessGrantedKey;

    static {
        initPlayerAccessCheckEndStatics(false);
    }

    /**
     * A true flag causes a nested call with false before both statics are assigned again.
     */
    public static void initPlayerAccessCheckEndStatics(boolean isCalledAsReentrant) {
        if (isCalledAsReentrant) {
            initPlayerAccessCheckEndStatics(false);
        }

        playerAccessCheckEndContextType = TimingEventArgs.decryptString("");
        accessGrantedKey = TimingEventArgs.decryptString("");
    }
}
