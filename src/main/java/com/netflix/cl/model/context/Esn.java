/*
 * Context that carries a single esn string. The constructor adds its context type and stores the
 * value. toJSONObject puts the value under esnKey into the JSON returned by CLContext. The static
 * initializer sets both the key and the type string through MobileConnection.unscrambleString.
 */
package com.netflix.cl.model.context;

import com.netflix.cl.model.Exclusive;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class Esn extends CLContext implements Exclusive {

    private String esn;

    public Esn(String esn) {
        // The class is already initialized when this runs, so esnContextType has its value.
        this.addContextType(Esn.esnContextType);

        this.esn = esn;
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        // The esn entry is layered onto the base JSON.
        JSONObject jsonObject = super.toJSONObject();

        Object o;

        o = this.esn;
        ExtCLUtils.addStringToJson(jsonObject, Esn.esnKey, (String)o);

        return jsonObject;
    }


    static String esnContextType;

    static String esnKey;

    static {
        initEsnStatics(false);
    }

    /**
     * true makes both assignments run twice, once in the nested call.
     */
    public static void initEsnStatics(boolean isCalledAsReentrant) {
        if (isCalledAsReentrant) {
            initEsnStatics(false);
        }

        esnKey = MobileConnection.unscrambleString("");
        esnContextType = MobileConnection.unscrambleString("");
    }

}
