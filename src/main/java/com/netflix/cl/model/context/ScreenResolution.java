/*
 * Context for a screen size that carries boxed width and height values. The constructor adds its
 * context type and stores both values. toJSONObject appends them under widthKey and heightKey to
 * the JSON from CLContext. All three static strings are filled in when the class loads, through
 * MobileConnection.unscrambleString.
 */
package com.netflix.cl.model.context;

import com.netflix.cl.model.Exclusive;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ScreenResolution extends CLContext implements Exclusive {

    private Long width;
    private Long height;

    /**
     * Both values are boxed Longs, so either one can be null. How a null ends up in the JSON
     * depends on ExtCLUtils.addObjectToJson.
     */
    public ScreenResolution(Long width, Long height) {
        this.addContextType(ScreenResolution.screenResolutionContextType);

        this.width = width;
        this.height = height;
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        // Width is added before height, and both go onto the base JSON.
        JSONObject jsonObject = super.toJSONObject();

        Object o;

        o = this.width;
        ExtCLUtils.addObjectToJson(jsonObject, ScreenResolution.widthKey, o);
        o = this.height;
        ExtCLUtils.addObjectToJson(jsonObject, ScreenResolution.heightKey, o);

        return jsonObject;
    }

    static String screenResolutionContextType;

    static String widthKey;

    static String heightKey;

    static {
        initScreenResolutionStatics(false);
    }

    /**
     * With true, the nested call assigns all three strings and they are then assigned again; the
     * order of the three does not matter.
     */
    public static void initScreenResolutionStatics(boolean isCalledAsReentrant) {
        if (isCalledAsReentrant) {
            initScreenResolutionStatics(false);
        }

        heightKey = MobileConnection.unscrambleString("");
        screenResolutionContextType = MobileConnection.unscrambleString("");
        widthKey = MobileConnection.unscrambleString("");
    }

}
