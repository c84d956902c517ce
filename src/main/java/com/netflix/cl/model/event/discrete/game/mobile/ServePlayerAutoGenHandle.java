/*
 * Records that a generated handle was served to the player, with the session it happened in. The
 * constructor adds the context type and stores the handle and session id. toJSONObject writes both
 * strings after DiscreteEvent's base object. The keys come from statics filled through
 * initServePlayerAutoGenHandleStatics at class load.
 */
package com.netflix.cl.model.event.discrete.game.mobile;

import com.netflix.cl.model.TimingEventArgs;
import com.netflix.cl.model.event.discrete.DiscreteEvent;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A generated handle was served to the player.
 */
public class ServePlayerAutoGenHandle extends DiscreteEvent {

    private String handle;
    private String sessionId;

    public ServePlayerAutoGenHandle(String handle, String sessionId) {
        this.addContextType(ServePlayerAutoGenHandle.servePlayerAutoGenHandleContextType);

        this.handle = handle;
        this.sessionId = sessionId;
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        // Both fields are plain strings, so each is added through addStringToJson after the base
        // object is built.
        JSONObject jsonObject = super.toJSONObject();

        ExtCLUtils.addStringToJson(jsonObject, ServePlayerAutoGenHandle.handleKey, this.handle);
        ExtCLUtils.addStringToJson(jsonObject, ServePlayerAutoGenHandle.sessionIdKey, this.sessionId);

        return jsonObject;
    }

    static String servePlayerAutoGenHandleContextType;

    static String handleKey;

    static String sessionIdKey;

    static {
        initServePlayerAutoGenHandleStatics(false);
    }

    /**
     * A true argument runs the three assignments through a nested call with false and then again,
     * with the same final values.
     */
    public static void initServePlayerAutoGenHandleStatics(boolean isCalledAsReentrant) {
        if (isCalledAsReentrant) {
            initServePlayerAutoGenHandleStatics(false);
        }

        servePlayerAutoGenHandleContextType = TimingEventArgs.decryptString("");
        handleKey = TimingEventArgs.decryptString("");
        sessionIdKey = TimingEventArgs.decryptString("");
    }
}
