/*
 * Pairs a player's identity with the PlayerStatus its lookup found and adds both to the JSON that
 * Data's toJSONObject starts. The key names are static fields, set through
 * TimingEventArgs.decryptString when the class loads and read each time toJSONObject runs.
 */
package com.netflix.cl.model.game;

import com.netflix.cl.model.Data;
import com.netflix.cl.model.TimingEventArgs;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What an identities request found for one player.
 */
public class PlayerIdentityResult extends Data {

    private PlayerIdentity identity;
    private PlayerStatus status;

    public PlayerIdentityResult(PlayerIdentity identity, PlayerStatus status) {
        this.identity = identity;
        this.status = status;
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        JSONObject jsonObject = super.toJSONObject();

        // addObjectToJson leaves out a null value, so a result with no identity gets no identity
        // key at all, while the PlayerStatus enum goes in by its name.
        ExtCLUtils.addObjectToJson(jsonObject, PlayerIdentityResult.identityKey, this.identity);
        ExtCLUtils.addObjectToJson(jsonObject, PlayerIdentityResult.statusKey, this.status);

        return jsonObject;
    }

    static String identityKey;

    static String statusKey;

    static {
        initPlayerIdentityResultStatics(false);
    }

    public static void initPlayerIdentityResultStatics(boolean isCalledAsReentrant) {
        if (isCalledAsReentrant) {
            initPlayerIdentityResultStatics(false);
        }

        identityKey = TimingEventArgs.decryptString("");
        statusKey = TimingEventArgs.decryptString("");
    }
}
