/*
 * Wraps one player id found by an identities request. The constructor stores the id, and
 * toJSONObject writes it after Data's base object under a key set when the class loads.
 */
package com.netflix.cl.model.game;

import com.netflix.cl.model.Data;
import com.netflix.cl.model.TimingEventArgs;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A player an identities request found.
 */
public class PlayerIdentity extends Data {

    private String playerId;

    public PlayerIdentity(String playerId) {
        this.playerId = playerId;
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        JSONObject jsonObject = super.toJSONObject();

        ExtCLUtils.addStringToJson(jsonObject, PlayerIdentity.playerIdKey, this.playerId);

        return jsonObject;
    }

    static String playerIdKey;

    static {
        initPlayerIdentityStatics(false);
    }

    /**
     * A true argument runs the assignment in a nested call with false and then again, with no
     * change in the result.
     */
    public static void initPlayerIdentityStatics(boolean isCalledAsReentrant) {
        if (isCalledAsReentrant) {
            initPlayerIdentityStatics(false);
        }

        playerIdKey = TimingEventArgs.decryptString("");
    }
}
