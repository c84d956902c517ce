/*
 * Abstract context for a user input that carries a boxed confidence value. DeepLinkInput extends
 * it. The constructor adds the user-input type before any subclass adds its own. toJSONObject
 * writes the confidence under confidenceKey, and subclasses then add their fields to the same
 * object.
 */
package com.netflix.cl.model.context;

import com.netflix.cl.model.Exclusive;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class UserInput extends CLContext implements Exclusive {

    private Double confidence;

    public UserInput(Double confidence) {
        // Subclass constructors run after this one, so their types are added after the user-input
        // type.
        this.addContextType(UserInput.userInputContextType);

        this.confidence = confidence;
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        // Subclasses call this first, so confidence is already in the JSON before their own
        // entries are added.
        JSONObject jsonObject = super.toJSONObject();

        Object o;

        o = this.confidence;
        ExtCLUtils.addObjectToJson(jsonObject, UserInput.confidenceKey, o);

        return jsonObject;
    }


    static String userInputContextType;

    static String confidenceKey;

    static {
        initUserInputStatics(false);
    }

    /**
     * Passing true assigns both strings twice, once inside the nested call.
     */
    public static void initUserInputStatics(boolean isCalledAsReentrant) {
        if (isCalledAsReentrant) {
            initUserInputStatics(false);
        }

        userInputContextType = MobileConnection.unscrambleString("");
        confidenceKey = MobileConnection.unscrambleString("");
    }

}
