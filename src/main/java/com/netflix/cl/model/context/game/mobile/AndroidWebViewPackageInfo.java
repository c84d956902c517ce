/*
 * Records the package name and version of the device's WebView as a context that the logger can
 * attach to events. As an Exclusive context, a newer instance replaces the previous one. The
 * constructor adds this type's name to the inherited type list, and toJSONObject adds the two
 * strings to the base JSON, which carries the id and type list. The type name and keys come from
 * MobileConnection.unscrambleString when the class loads.
 */
package com.netflix.cl.model.context.game.mobile;

import com.netflix.cl.model.Exclusive;
import com.netflix.cl.model.context.CLContext;
import com.netflix.cl.model.context.MobileConnection;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The package and version of the device's WebView.
 */
public class AndroidWebViewPackageInfo extends CLContext implements Exclusive {

    private String packageName;
    private String versionName;

    public AndroidWebViewPackageInfo(String packageName, String versionName) {
        // Added after any names from superclass constructors, which keeps the type list ordered
        // from general to specific.
        this.addContextType(AndroidWebViewPackageInfo.androidWebViewPackageInfoContextType);

        this.packageName = packageName;
        this.versionName = versionName;
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        JSONObject jsonObject = super.toJSONObject();

        // Both values are written through addStringToJson, and both may be null, since the
        // constructor does not check them.
        ExtCLUtils.addStringToJson(jsonObject, AndroidWebViewPackageInfo.packageNameKey, this.packageName);
        ExtCLUtils.addStringToJson(jsonObject, AndroidWebViewPackageInfo.versionNameKey, this.versionName);

        return jsonObject;
    }

    static String androidWebViewPackageInfoContextType;

    static String packageNameKey;

    static String versionNameKey;

    static {
        initAndroidWebViewPackageInfoStatics(false);
    }

    /**
     * With true, the nested call with false sets the three strings, then this call sets them
     * again; there is no deeper recursion.
     */
    public static void initAndroidWebViewPackageInfoStatics(boolean isCalledAsReentrant) {
        if (isCalledAsReentrant) {
            initAndroidWebViewPackageInfoStatics(false);
        }

        androidWebViewPackageInfoContextType = MobileConnection.unscrambleString("");
        packageNameKey = MobileConnection.unscrambleString("");
        versionNameKey = MobileConnection.unscrambleString("");
    }
}
