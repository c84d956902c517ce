/*
 * Records the game app's version name and code as an Exclusive context, so a newer instance
 * replaces the previous one. The constructor appends this type's name to the inherited type list,
 * and toJSONObject adds both values to the base JSON. The strings used come from
 * MobileConnection.unscrambleString when the class loads.
 */
package com.netflix.cl.model.context.game.mobile;

import com.netflix.cl.model.Exclusive;
import com.netflix.cl.model.context.CLContext;
import com.netflix.cl.model.context.MobileConnection;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The version of the game app.
 */
public class GameAppVersion extends CLContext implements Exclusive {

    private String versionName;
    /**
     * Boxed from a primitive long in the constructor, so for any instance built here it is never
     * null.
     */
    private Long versionCode;

    /**
     * versionName is stored unchecked and may be null; versionCode is a primitive and is boxed
     * when it is assigned.
     */
    public GameAppVersion(String versionName, long versionCode) {
        this.addContextType(GameAppVersion.gameAppVersionContextType);

        this.versionName = versionName;
        this.versionCode = versionCode;
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        JSONObject jsonObject = super.toJSONObject();

        ExtCLUtils.addStringToJson(jsonObject, GameAppVersion.versionNameKey, this.versionName);
        ExtCLUtils.addObjectToJson(jsonObject, GameAppVersion.versionCodeKey, this.versionCode);

        return jsonObject;
    }

    static String gameAppVersionContextType;

    static String versionNameKey;

    static String versionCodeKey;

    static {
        initGameAppVersionStatics(false);
    }

    /**
     * When true, the nested call with false assigns the three strings, then this call assigns them
     * again.
     */
    public static void initGameAppVersionStatics(boolean isCalledAsReentrant) {
        if (isCalledAsReentrant) {
            initGameAppVersionStatics(false);
        }

        gameAppVersionContextType = MobileConnection.unscrambleString("");
        versionNameKey = MobileConnection.unscrambleString("");
        versionCodeKey = MobileConnection.unscrambleString("");
    }
}
