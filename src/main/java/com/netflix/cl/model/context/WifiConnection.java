/*
 * Wi-Fi connection context that adds its own type after those of NetworkConnection and CLContext,
 * with no JSON fields of its own. The static block sets its type string through
 * MobileConnection.unscrambleString.
 */
package com.netflix.cl.model.context;

import org.json.JSONException;
import org.json.JSONObject;

public class WifiConnection extends NetworkConnection {

    public WifiConnection() {
        // NetworkConnection's constructor has already added its type, so an instance carries both.
        this.addContextType(WifiConnection.wifiConnectionContextType);
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        JSONObject jsonObject = super.toJSONObject();

        return jsonObject;
    }


    static String wifiConnectionContextType;

    static {
        initWifiConnectionStatics(false);
    }

    /**
     * With true, the type string is assigned inside the nested call and then again here.
     */
    public static void initWifiConnectionStatics(boolean isCalledAsReentrant) {
        if (isCalledAsReentrant) {
            initWifiConnectionStatics(false);
        }

        wifiConnectionContextType = MobileConnection.unscrambleString("");
    }

}
