/*
 * Wired connection context that adds its own type after those of NetworkConnection and CLContext,
 * with no JSON fields of its own. The static block sets its type string through
 * MobileConnection.unscrambleString.
 */
package com.netflix.cl.model.context;

import org.json.JSONException;
import org.json.JSONObject;

public class WiredConnection extends NetworkConnection {

    public WiredConnection() {
        // NetworkConnection's type has already been added, so this type follows it.
        this.addContextType(WiredConnection.wiredConnectionContextType);
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        JSONObject jsonObject = super.toJSONObject();

        return jsonObject;
    }


    static String wiredConnectionContextType;

    static {
        initWiredConnectionStatics(false);
    }

    /**
     * true causes the single assignment to run twice, first within the nested call.
     */
    public static void initWiredConnectionStatics(boolean isCalledAsReentrant) {
        if (isCalledAsReentrant) {
            initWiredConnectionStatics(false);
        }

        wiredConnectionContextType = MobileConnection.unscrambleString("");
    }

}
