/*
 * Abstract context that only adds its own context type to CLContext and adds no JSON fields.
 * SeveredForVppa extends it and adds a second type on top. The static block fills in the type
 * string through MobileConnection.unscrambleString.
 */
package com.netflix.cl.model.context;

import com.netflix.cl.model.Exclusive;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class Severed extends CLContext implements Exclusive {

    public Severed() {
        // A subclass constructor runs after this one, so this type comes before the subclass's
        // type.
        this.addContextType(Severed.severedContextType);
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        JSONObject jsonObject = super.toJSONObject();

        return jsonObject;
    }


    static String severedContextType;

    static {
        initSeveredStatics(false);
    }

    /**
     * Passing true assigns the type string twice, once in the nested call.
     */
    public static void initSeveredStatics(boolean isCalledAsReentrant) {
        if (isCalledAsReentrant) {
            initSeveredStatics(false);
        }

        severedContextType = MobileConnection.unscrambleString("");
    }

}
