/*
 * Records the response to a player identity request: the service status, an array of
 * PlayerIdentityResult and a String session id. A static block sets the context type and three
 * keys at class initialization. The constructor tags the event and keeps the values, and
 * toJSONObject appends them to the base JSON in field order.
 */
package com.netflix.cl.model.event.discrete.game;

import com.netflix.cl.model.TimingEventArgs;
import com.netflix.cl.model.event.discrete.DiscreteEvent;
import com.netflix.cl.model.game.PlayerIdentityResult;
import com.netflix.cl.model.game.PlayerIdentityServiceStatus;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The answer to a request for the identities of players.
 */
public class GetPlayerIdentitiesResponse extends DiscreteEvent {

    private PlayerIdentityServiceStatus serviceStatus;
    /**
     * The results array is held by reference, so later changes to its elements by the caller are
     * seen at serialization.
     */
    private PlayerIdentityResult[] results;
    private String sessionId;

    public GetPlayerIdentitiesResponse(PlayerIdentityServiceStatus serviceStatus, PlayerIdentityResult[] results, String sessionId) {
        this.addContextType(GetPlayerIdentitiesResponse.getPlayerIdentitiesResponseContextType);

        this.serviceStatus = serviceStatus;
        this.results = results;
        this.sessionId = sessionId;
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        JSONObject jsonObject = super.toJSONObject();

        ExtCLUtils.addObjectToJson(jsonObject, GetPlayerIdentitiesResponse.serviceStatusKey, this.serviceStatus);
        // Unlike the request's String array, the results array goes to the generic object helper.
        ExtCLUtils.addObjectToJson(jsonObject, GetPlayerIdentitiesResponse.resultsKey, this.results);
        ExtCLUtils.addStringToJson(jsonObject, GetPlayerIdentitiesResponse.sessionIdKey, this.sessionId);

        return jsonObject;
    }

    static String getPlayerIdentitiesResponseContextType;

    static String serviceStatusKey;

    static String resultsKey;

    static String sessionIdKey;

    static {
        initGetPlayerIdentitiesResponseStatics(false);
    }

    /**
     * A true flag makes the method recurse once with false, so all four static fields are assigned
     * twice.
     */
    public static void initGetPlayerIdentitiesResponseStatics(boolean isCalledAsReentrant) {
        if (isCalledAsReentrant) {
            initGetPlayerIdentitiesResponseStatics(false);
        }

        getPlayerIdentitiesResponseContextType = TimingEventArgs.decryptString("");
        serviceStatusKey = TimingEventArgs.decryptString("");
        resultsKey = TimingEventArgs.decryptString("");
        sessionIdKey = TimingEventArgs.decryptString("");
    }
}
