/*
 * Carries the achievement icons, descriptions and unlocked icons an event refers to, as three
 * string arrays. The constructor stores the array references as given. toJSONObject writes each
 * array after Data's base object, under a static key set when the class loads.
 */
package com.netflix.cl.model.game;

import com.netflix.cl.model.Data;
import com.netflix.cl.model.TimingEventArgs;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The icons and descriptions of the achievements an event refers to.
 */
public class AchievementMetadata extends Data {

    private String[] icons;
    private String[] descriptions;
    private String[] unlockedIcons;

    /**
     * The arrays are kept by reference, not copied, and nothing checks that their lengths match.
     */
    public AchievementMetadata(String[] icons, String[] descriptions, String[] unlockedIcons) {
        this.icons = icons;
        this.descriptions = descriptions;
        this.unlockedIcons = unlockedIcons;
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        JSONObject jsonObject = super.toJSONObject();

        // Each array goes through addStringArrayToJson under its own key, in a fixed order: icons,
        // descriptions, then unlocked icons.
        ExtCLUtils.addStringArrayToJson(jsonObject, AchievementMetadata.iconsKey, this.icons);
        ExtCLUtils.addStringArrayToJson(jsonObject, AchievementMetadata.descriptionsKey, this.descriptions);
        ExtCLUtils.addStringArrayToJson(jsonObject, AchievementMetadata.unlockedIconsKey, this.unlockedIcons);

        return jsonObject;
    }

    static String iconsKey;

    static String descriptionsKey;

    static String unlockedIconsKey;

    static {
        initAchievementMetadataStatics(false);
    }

    /**
     * With true, the three assignments run in a nested call with false and then again; either way
     * the keys hold the same results.
     */
    public static void initAchievementMetadataStatics(boolean isCalledAsReentrant) {
        if (isCalledAsReentrant) {
            initAchievementMetadataStatics(false);
        }

        iconsKey = TimingEventArgs.decryptString("");
        descriptionsKey = TimingEventArgs.decryptString("");
        unlockedIconsKey = TimingEventArgs.decryptString("");
    }
}
