/*
 * Event recording a request for the legacy access token, with the request id and session id. The
 * constructor adds the class context type and stores both ids. toJSONObject writes them as strings
 * into the DiscreteEvent JSON under static keys. The static block calls
 * initLegacyNetflixAccessTokenGetStatics when the class loads, so the keys are set before any
 * instance exists.
 */
package com.netflix.cl.model.event.discrete.game.mobile;

import com.netflix.cl.model.TimingEventArgs;
import com.netflix.cl.model.event.discrete.DiscreteEvent;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The game asked for the legacy access token.
 */
public class LegacyNetflixAccessTokenGet extends DiscreteEvent {

    private String requestId;
    private String sessionId;

    public LegacyNetflixAccessTokenGet(String requestId, String sessionId) {
        // Reads a class-wide static that the class initializer has already filled.
        this.addContextType(LegacyNetflixAccessTokenGet.legacyNetflixAccessTokenGetContextType);

        this.requestId = requestId;
        this.sessionId = sessionId;
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        // The superclass JSON is extended in place, so the two ids sit beside the base event
        // fields.
        JSONObject jsonObject = super.toJSONObject();

        ExtCLUtils.addStringToJson(jsonObject, LegacyNetflixAccessTokenGet.requestIdKey, this.requestId);
        ExtCLUtils.addStringToJson(jsonObject, LegacyNetflixAccessTokenGet.sessionIdKey, this.sessionId);

        return jsonObject;
    }

    static String legacyNetflixAccessTokenGetContextType;

    static String requestIdKey;

    static String sessionIdKey;

    static {
        initLegacyNetflixAccessTokenGetStatics(false);
    }

    /**
     * Public, so the statics can be assigned again later; a true flag first runs a nested call
     * with false, then repeats the assignments.
     */
    public static void initLegacyNetflixAccessTokenGetStatics(boolean isCalledAsReentrant) {
        if (isCalledAsReentrant) {
            initLegacyNetflixAccessTokenGetStatics(false);
        }

        legacyNetflixAccessTokenGetContextType = TimingEventArgs.decryptString("");
        requestIdKey = TimingEventArgs.decryptString("");
        sessionIdKey = TimingEventArgs.decryptString("");
    }
}
