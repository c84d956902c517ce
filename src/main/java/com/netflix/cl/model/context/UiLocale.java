/*
 * Context that carries a UI locale string. The constructor adds its context type and stores the
 * string. toJSONObject adds the string under uiLocaleKey to the JSON built by CLContext. Both
 * static strings are filled in at class load through MobileConnection.unscrambleString.
 */
package com.netflix.cl.model.context;

import com.netflix.cl.model.Exclusive;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class UiLocale extends CLContext implements Exclusive {

    private String uiLocale;

    public UiLocale(String uiLocale) {
        // The static block has already run, so uiLocaleContextType has its value here.
        this.addContextType(UiLocale.uiLocaleContextType);

        this.uiLocale = uiLocale;
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        // The locale is written into the base JSON rather than into a new object.
        JSONObject jsonObject = super.toJSONObject();

        Object o;

        o = this.uiLocale;
        ExtCLUtils.addStringToJson(jsonObject, UiLocale.uiLocaleKey, (String)o);

        return jsonObject;
    }

    static String uiLocaleContextType;

    static String uiLocaleKey;

    static {
        initUiLocaleStatics(false);
    }

    /**
     * With true, the nested false call assigns both fields, and then they are assigned again.
     */
    public static void initUiLocaleStatics(boolean isCalledAsReentrant) {
        if (isCalledAsReentrant) {
            initUiLocaleStatics(false);
        }

        uiLocaleKey = MobileConnection.unscrambleString("");
        uiLocaleContextType = MobileConnection.unscrambleString("");
    }

}
