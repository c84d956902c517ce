package com.netflix.cl.model.context;

import com.netflix.cl.model.Exclusive;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class OsVersion extends CLContext implements Exclusive {

    private String osVersion;

    public OsVersion(String osVersion) {
        this.addContextType(OsVersion.osVersionContextType);

        this.osVersion = osVersion;
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        JSONObject jsonObject = super.toJSONObject();

        Object o;

        o = this.osVersion;
        ExtCLUtils.addStringToJson(jsonObject, OsVersion.osVersionKey, (String)o);

        return jsonObject;
    }

    static String osVersionKey;

    static String osVersionContextType;

    static {
        initOsVersionStatics(false);
    }

    public static void initOsVersionStatics(boolean isCalledAsReentrant) {
        if (isCalledAsReentrant) {
            initOsVersionStatics(false);
        }

        osVersionKey = MobileConnection.unscrambleString("");
        osVersionContextType = MobileConnection.unscrambleString("");
    }

}
