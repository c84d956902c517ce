/*
 * Holds a stat row kept on the device (its version, the StatItem it counts, a label and a count)
 * and writes them into the JSON that Data's toJSONObject starts. The key names live in static
 * fields that the static block fills through TimingEventArgs.decryptString at class load, before
 * any instance can serialize.
 */
package com.netflix.cl.model.game;

import com.netflix.cl.model.Data;
import com.netflix.cl.model.TimingEventArgs;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A stat as stored on the device.
 */
public class StatDbRecord extends Data {

    private String version;
    private StatItem item;
    private String label;
    private Integer count;

    public StatDbRecord(String version, StatItem item, String label, Integer count) {
        this.version = version;
        this.item = item;
        this.label = label;
        this.count = count;
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        JSONObject jsonObject = super.toJSONObject();

        // Each helper skips a null value, so a record with only a count set yields just the count
        // key besides Data's own fields.
        ExtCLUtils.addStringToJson(jsonObject, StatDbRecord.versionKey, this.version);
        ExtCLUtils.addObjectToJson(jsonObject, StatDbRecord.itemKey, this.item);
        ExtCLUtils.addStringToJson(jsonObject, StatDbRecord.labelKey, this.label);
        // count goes through addObjectToJson unchanged, so an Integer 3 is put as the number 3,
        // not as text.
        ExtCLUtils.addObjectToJson(jsonObject, StatDbRecord.countKey, this.count);

        return jsonObject;
    }

    static String versionKey;

    static String itemKey;

    static String labelKey;

    static String countKey;

    static {
        initStatDbRecordStatics(false);
    }

    public static void initStatDbRecordStatics(boolean isCalledAsReentrant) {
        if (isCalledAsReentrant) {
            initStatDbRecordStatics(false);
        }

        versionKey = TimingEventArgs.decryptString("");
        itemKey = TimingEventArgs.decryptString("");
        labelKey = TimingEventArgs.decryptString("");
        countKey = TimingEventArgs.decryptString("");
    }
}
