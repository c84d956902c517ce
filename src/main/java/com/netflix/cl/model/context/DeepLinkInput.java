/*
 * Context for a deep-link user input that carries a QR-detection flag and a URL, on top of the
 * confidence held by UserInput. Its constructor adds its own context type after the superclasses
 * have added theirs. toJSONObject adds two entries to the JSON already built by the superclass
 * chain. The key names come from static fields that are set when the class loads.
 */
package com.netflix.cl.model.context;

import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class DeepLinkInput extends UserInput {

    private Boolean qrCodeDetected;
    private String url;

    public DeepLinkInput(Boolean qrCodeDetected, String url, Double confidence) {
        super(confidence);

        // Java runs the UserInput constructor first, so the parent context types are added before
        // this one.
        this.addContextType(DeepLinkInput.deepLinkInputContextType);

        this.qrCodeDetected = qrCodeDetected;
        this.url = url;
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        // The parent's JSON already holds the confidence entry, so only this class's two fields
        // are added here.
        JSONObject jsonObject = super.toJSONObject();

        Object o;

        o = this.qrCodeDetected;
        // The Boolean goes in as a plain object, and ExtCLUtils decides what a null flag produces.
        ExtCLUtils.addObjectToJson(jsonObject, DeepLinkInput.qrCodeDetectedKey, o);
        o = this.url;
        ExtCLUtils.addStringToJson(jsonObject, DeepLinkInput.urlKey, (String)o);

        return jsonObject;
    }


    static String qrCodeDetectedKey;

    static String deepLinkInputContextType;

    static String urlKey;

    static {
        initDeepLinkInputStatics(false);
    }

    /**
     * Passing true makes the nested call assign all three strings, and then they are assigned a
     * second time below.
     */
    public static void initDeepLinkInputStatics(boolean isCalledAsReentrant) {
        if (isCalledAsReentrant) {
            initDeepLinkInputStatics(false);
        }

        qrCodeDetectedKey = MobileConnection.unscrambleString("");
        deepLinkInputContextType = MobileConnection.unscrambleString("");
        urlKey = MobileConnection.unscrambleString("");
    }

}
