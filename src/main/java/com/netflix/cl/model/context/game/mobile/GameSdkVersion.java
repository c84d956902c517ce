/*
 * Records the games SDK version as an Exclusive context, so a newer instance takes the place of
 * the previous one. The constructor appends this type's name to the inherited list, and
 * toJSONObject adds the version string to the base JSON, which carries the id and type list.
 */
package com.netflix.cl.model.context.game.mobile;

import com.netflix.cl.model.Exclusive;
import com.netflix.cl.model.context.CLContext;
import com.netflix.cl.model.context.MobileConnection;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The version of the games SDK.
 */
public class GameSdkVersion extends CLContext implements Exclusive {

    private String sdkVersion;

    /**
     * The version is stored unchecked and may be null; it is written through addStringToJson.
     */
    public GameSdkVersion(String sdkVersion) {
        this.addContextType(GameSdkVersion.gameSdkVersionContextType);

        this.sdkVersion = sdkVersion;
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        JSONObject jsonObject = super.toJSONObject();

        ExtCLUtils.addStringToJson(jsonObject, GameSdkVersion.sdkVersionKey, this.sdkVersion);

        return jsonObject;
    }

    static String gameSdkVersionContextType;

    static String sdkVersionKey;

    static {
        initGameSdkVersionStatics(false);
    }

    /**
     * True makes the nested call with false assign both strings, and this call then assigns them
     * again.
     */
    public static void initGameSdkVersionStatics(boolean isCalledAsReentrant) {
        if (isCalledAsReentrant) {
            initGameSdkVersionStatics(false);
        }

        gameSdkVersionContextType = MobileConnection.unscrambleString("");
        sdkVersionKey = MobileConnection.unscrambleString("");
    }
}
