/*
 * Records whether the player is engaged with the game, as a context the logger can attach to
 * events. Because it implements Exclusive, a newer instance takes the place of the previous one.
 * The constructor adds this type's name to the list from ContextType, and toJSONObject adds the
 * engagement type to the base JSON. Both strings come from MobileConnection.unscrambleString when
 * the class loads.
 */
package com.netflix.cl.model.context.game;

import com.netflix.cl.model.Exclusive;
import com.netflix.cl.model.context.CLContext;
import com.netflix.cl.model.context.MobileConnection;
import com.netflix.cl.model.game.EngagementType;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Whether the player is engaged with the game.
 */
public class EngagementState extends CLContext implements Exclusive {

    /**
     * Stored as given, so it may be null.
     */
    private EngagementType engagementType;

    public EngagementState(EngagementType engagementType) {
        // Runs after the superclass constructors have added their own type names, so this name
        // comes last in the list.
        this.addContextType(EngagementState.engagementStateContextType);

        this.engagementType = engagementType;
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        JSONObject jsonObject = super.toJSONObject();

        ExtCLUtils.addObjectToJson(jsonObject, EngagementState.engagementTypeKey, this.engagementType);

        return jsonObject;
    }

    static String engagementStateContextType;

    static String engagementTypeKey;

    static {
        initEngagementStateStatics(false);
    }

    /**
     * True makes the nested call with false set both strings before this call sets them once more.
     */
    public static void initEngagementStateStatics(boolean isCalledAsReentrant) {
        if (isCalledAsReentrant) {
            initEngagementStateStatics(false);
        }

        engagementStateContextType = MobileConnection.unscrambleString("");
        engagementTypeKey = MobileConnection.unscrambleString("");
    }
}
