/*
 * Context that holds a device locale string. The constructor adds its context type and keeps the
 * string. toJSONObject writes the locale under deviceLocaleKey into the JSON built by CLContext.
 * The static block fills in both strings before the first instance is made, because it calls
 * initDeviceLocaleStatics when the class loads.
 */
package com.netflix.cl.model.context;

import com.netflix.cl.model.Exclusive;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceLocale extends CLContext implements Exclusive {

    private String deviceLocale;

    public DeviceLocale(String deviceLocale) {
        // The static block has already run, so the context type passed here is set.
        this.addContextType(DeviceLocale.deviceLocaleContextType);

        this.deviceLocale = deviceLocale;
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        // Base entries come first, and the locale is added to the same object.
        JSONObject jsonObject = super.toJSONObject();

        Object o;

        o = this.deviceLocale;
        ExtCLUtils.addStringToJson(jsonObject, DeviceLocale.deviceLocaleKey, (String)o);

        return jsonObject;
    }

    static String deviceLocaleKey;

    static String deviceLocaleContextType;

    static {
        initDeviceLocaleStatics(false);
    }

    /**
     * With true, the nested false call assigns both fields, and they are then reassigned below.
     */
    public static void initDeviceLocaleStatics(boolean isCalledAsReentrant) {
        if (isCalledAsReentrant) {
            initDeviceLocaleStatics(false);
        }

        deviceLocaleContextType = MobileConnection.unscrambleString("");
        deviceLocaleKey = MobileConnection.unscrambleString("");
    }

}
