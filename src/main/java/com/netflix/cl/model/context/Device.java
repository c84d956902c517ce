/*
 * Context that holds a device model string. The constructor adds the device context type and
 * stores the model. toJSONObject appends the model under modelKey to the base class's JSON. Both
 * static strings are set at class load through MobileConnection.unscrambleString.
 */
package com.netflix.cl.model.context;

import com.netflix.cl.model.Exclusive;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class Device extends CLContext implements Exclusive {

    private String model;

    public Device(String model) {
        // deviceContextType is already set here, because the static block runs before any
        // constructor.
        this.addContextType(Device.deviceContextType);

        this.model = model;
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        // The model entry is added on top of the base JSON rather than to a fresh object.
        JSONObject jsonObject = super.toJSONObject();

        Object o;

        o = this.model;
        ExtCLUtils.addStringToJson(jsonObject, Device.modelKey, (String)o);

        return jsonObject;
    }

    static String modelKey;

    static String deviceContextType;

    static {
        initDeviceStatics(false);
    }

    /**
     * Passing true repeats the two assignments, once in the nested call and once here.
     */
    public static void initDeviceStatics(boolean isCalledAsReentrant) {
        if (isCalledAsReentrant) {
            initDeviceStatics(false);
        }

        modelKey = MobileConnection.unscrambleString("");
        deviceContextType = MobileConnection.unscrambleString("");
    }

}
