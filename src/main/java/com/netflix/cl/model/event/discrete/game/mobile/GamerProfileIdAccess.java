/*
 * Event recording that the legacy gamer profile id was read, with the request id and session id.
 * The constructor tags the instance with the class context type, and toJSONObject adds both ids as
 * strings to the DiscreteEvent JSON. initGamerProfileIdAccessStatics assigns the three statics,
 * and the static block runs it when the class loads.
 */
package com.netflix.cl.model.event.discrete.game.mobile;

import com.netflix.cl.model.TimingEventArgs;
import com.netflix.cl.model.event.discrete.DiscreteEvent;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The game read the legacy gamer profile id.
 */
public class GamerProfileIdAccess extends DiscreteEvent {

    private String requestId;
    private String sessionId;

    public GamerProfileIdAccess(String requestId, String sessionId) {
        // The static is already assigned here because class initialization precedes construction.
        this.addContextType(GamerProfileIdAccess.gamerProfileIdAccessContextType);

        this.requestId = requestId;
        this.sessionId = sessionId;
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        // Both ids are appended to the superclass object, not to a fresh one.
        JSONObject jsonObject = super.toJSONObject();

        ExtCLUtils.addStringToJson(jsonObject, GamerProfileIdAccess.requestIdKey, this.requestId);
        ExtCLUtils.addStringToJson(jsonObject, GamerProfileIdAccess.sessionIdKey, this.sessionId);

        return jsonObject;
    }

    static String gamerProfileIdAccessContextType;

    static String requestIdKey;

    static String sessionIdKey;

    static {
        initGamerProfileIdAccessStatics(false);
    }

    /**
     * With true, a nested call with false runs the three assignments, and they then run again in
     * this call.
     */
    public static void initGamerProfileIdAccessStatics(boolean isCalledAsReentrant) {
        if (isCalledAsReentrant) {
            initGamerProfileIdAccessStatics(false);
        }

        gamerProfileIdAccessContextType = TimingEventArgs.decryptString("");
        requestIdKey = TimingEventArgs.decryptString("");
        sessionIdKey = TimingEventArgs.decryptString("");
    }
}
