/*
 * Context that carries a boxed UTC offset value. The constructor adds its context type and stores
 * the offset. toJSONObject writes the offset under utcOffsetKey into the JSON from CLContext. The
 * static block sets both strings through MobileConnection.unscrambleString before any instance
 * exists.
 */
package com.netflix.cl.model.context;

import com.netflix.cl.model.Exclusive;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class TimeZone extends CLContext implements Exclusive {

    private Long utcOffset;

    /**
     * The offset is a boxed Long, so it may be null. ExtCLUtils.addObjectToJson decides what that
     * writes.
     */
    public TimeZone(Long utcOffset) {
        this.addContextType(TimeZone.timeZoneContextType);

        this.utcOffset = utcOffset;
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        // The offset entry is added to the base JSON object.
        JSONObject jsonObject = super.toJSONObject();

        Object o;

        o = this.utcOffset;
        ExtCLUtils.addObjectToJson(jsonObject, TimeZone.utcOffsetKey, o);

        return jsonObject;
    }


    static String timeZoneContextType;

    static String utcOffsetKey;

    static {
        initTimeZoneStatics(false);
    }

    /**
     * true makes both assignments happen twice, first in the nested call.
     */
    public static void initTimeZoneStatics(boolean isCalledAsReentrant) {
        if (isCalledAsReentrant) {
            initTimeZoneStatics(false);
        }

        timeZoneContextType = MobileConnection.unscrambleString("");
        utcOffsetKey = MobileConnection.unscrambleString("");
    }

}
