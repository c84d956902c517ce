/*
 * Concrete Severed context that adds its own type after those of Severed and CLContext, with no
 * JSON fields of its own. The static block sets its type string through
 * MobileConnection.unscrambleString.
 */
package com.netflix.cl.model.context;

import org.json.JSONException;
import org.json.JSONObject;

public class SeveredForVppa extends Severed {

    public SeveredForVppa() {
        // Severed's constructor has already added its type, so an instance carries both.
        this.addContextType(SeveredForVppa.severedForVppaContextType);
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        JSONObject jsonObject = super.toJSONObject();

        return jsonObject;
    }


    static String severedForVppaContextType;

    static {
        initSeveredForVppaStatics(false);
    }

    /**
     * true repeats the one assignment, first inside the nested call.
     */
    public static void initSeveredForVppaStatics(boolean isCalledAsReentrant) {
        if (isCalledAsReentrant) {
            initSeveredForVppaStatics(false);
        }

        severedForVppaContextType = MobileConnection.unscrambleString("");
    }

}
