/*
 * Abstract network-connection context that adds its own context type to CLContext and adds no JSON
 * fields. MobileConnection, WifiConnection and WiredConnection extend it, and each adds a further
 * type after this one. The static block fills in the type string through
 * MobileConnection.unscrambleString.
 */
package com.netflix.cl.model.context;

import com.netflix.cl.model.Exclusive;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class NetworkConnection extends CLContext implements Exclusive {

    public NetworkConnection() {
        // Runs before any subclass constructor, so this type is added ahead of the subclass's own
        // type.
        this.addContextType(NetworkConnection.networkConnectionContextType);
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        JSONObject jsonObject = super.toJSONObject();

        return jsonObject;
    }


    static String networkConnectionContextType;

    static {
        initNetworkConnectionStatics(false);
    }

    /**
     * With true, the type string is assigned in the nested call and then again here.
     */
    public static void initNetworkConnectionStatics(boolean isCalledAsReentrant) {
        if (isCalledAsReentrant) {
            initNetworkConnectionStatics(false);
        }

        networkConnectionContextType = MobileConnection.unscrambleString("");
    }

}
