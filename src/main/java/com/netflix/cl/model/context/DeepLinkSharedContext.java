/*
 * Context that holds a shared UUID string. The constructor adds this class's context type and
 * stores the UUID. toJSONObject adds the UUID, under a static key, to whatever CLContext's
 * serialization returns. The static initializer fills in both the type string and the key through
 * MobileConnection.unscrambleString.
 */
package com.netflix.cl.model.context;

import com.netflix.cl.model.Exclusive;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class DeepLinkSharedContext extends CLContext implements Exclusive {

    private String sharedUuid;

    public DeepLinkSharedContext(String sharedUuid) {
        // The CLContext constructor has already run at this point, so this type is appended to
        // whatever the base set up.
        this.addContextType(DeepLinkSharedContext.deepLinkSharedContextType);

        this.sharedUuid = sharedUuid;
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        // The UUID is added after the base entries, so the result carries both.
        JSONObject jsonObject = super.toJSONObject();

        Object o;

        o = this.sharedUuid;
        ExtCLUtils.addStringToJson(jsonObject, DeepLinkSharedContext.sharedUuidKey, (String)o);

        return jsonObject;
    }

    static String deepLinkSharedContextType;

    static String sharedUuidKey;

    static {
        initDeepLinkSharedContextStatics(false);
    }

    /**
     * With true, both strings are assigned inside the nested call and then once more here.
     */
    public static void initDeepLinkSharedContextStatics(boolean isCalledAsReentrant) {
        if (isCalledAsReentrant) {
            initDeepLinkSharedContextStatics(false);
        }

        deepLinkSharedContextType = MobileConnection.unscrambleString("");
        sharedUuidKey = MobileConnection.unscrambleString("");
    }

}
