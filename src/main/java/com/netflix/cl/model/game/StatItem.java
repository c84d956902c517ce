/*
 * Carries the category, key and timestamp of one stat and writes them as strings into the JSON
 * that Data's toJSONObject starts, and StatDbRecord takes one as its item. The three key names are
 * static fields set through TimingEventArgs.decryptString when the class loads.
 */
package com.netflix.cl.model.game;

import com.netflix.cl.model.Data;
import com.netflix.cl.model.TimingEventArgs;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A stat an event refers to: its category, key and time.
 */
public class StatItem extends Data {

    private String category;
    private String key;
    private String timestamp;

    public StatItem(String category, String key, String timestamp) {
        this.category = category;
        this.key = key;
        this.timestamp = timestamp;
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        JSONObject jsonObject = super.toJSONObject();

        ExtCLUtils.addStringToJson(jsonObject, StatItem.categoryKey, this.category);
        ExtCLUtils.addStringToJson(jsonObject, StatItem.keyKey, this.key);
        // The timestamp is written exactly as the String it was given, with no parsing or format
        // check, and a null one is left out.
        ExtCLUtils.addStringToJson(jsonObject, StatItem.timestampKey, this.timestamp);

        return jsonObject;
    }

    static String categoryKey;

    static String keyKey;

    static String timestampKey;

    static {
        initStatItemStatics(false);
    }

    public static void initStatItemStatics(boolean isCalledAsReentrant) {
        if (isCalledAsReentrant) {
            initStatItemStatics(false);
        }

        categoryKey = TimingEventArgs.decryptString("");
        keyKey = TimingEventArgs.decryptString("");
        timestampKey = TimingEventArgs.decryptString("");
    }
}
