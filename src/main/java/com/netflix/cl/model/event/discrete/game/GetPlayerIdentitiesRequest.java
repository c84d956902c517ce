/*
 * Records a request for player identities: an array of player ids and a session id. A static block
 * sets the context type and two keys before first use. The constructor tags the event, and
 * toJSONObject adds the array and the session id to the base class's JSON.
 */
package com.netflix.cl.model.event.discrete.game;

import com.netflix.cl.model.TimingEventArgs;
import com.netflix.cl.model.event.discrete.DiscreteEvent;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A request for the identities of players.
 */
public class GetPlayerIdentitiesRequest extends DiscreteEvent {

    /**
     * The array is kept by reference, not copied. Edits the caller makes to it before toJSONObject
     * runs therefore appear in the output.
     */
    private String[] playerIds;
    private String sessionId;

    public GetPlayerIdentitiesRequest(String[] playerIds, String sessionId) {
        this.addContextType(GetPlayerIdentitiesRequest.getPlayerIdentitiesRequestContextType);

        this.playerIds = playerIds;
        this.sessionId = sessionId;
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        JSONObject jsonObject = super.toJSONObject();

        // This is the only event in this set that sends a String array, and it uses the helper
        // dedicated to string arrays.
        ExtCLUtils.addStringArrayToJson(jsonObject, GetPlayerIdentitiesRequest.playerIdsKey, this.playerIds);
        ExtCLUtils.addStringToJson(jsonObject, GetPlayerIdentitiesRequest.sessionIdKey, this.sessionId);

        return jsonObject;
    }

    static String getPlayerIdentitiesRequestContextType;

    static String playerIdsKey;

    static String sessionIdKey;

    static {
        initGetPlayerIdentitiesRequestStatics(false);
    }

    public static void initGetPlayerIdentitiesRequestStatics(boolean isCalledAsReentrant) {
        if (isCalledAsReentrant) {
            initGetPlayerIdentitiesRequestStatics(false);
        }

        getPlayerIdentitiesRequestContextType = TimingEventArgs.decryptString("");
        playerIdsKey = TimingEventArgs.decryptString("");
        sessionIdKey = TimingEventArgs.decryptString("");
    }
}
