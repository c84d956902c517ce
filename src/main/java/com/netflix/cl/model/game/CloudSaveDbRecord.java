/*
 * Describes a cloud save slot as stored on the device: payload, size, SlotStatus, source, version
 * and cache key. The constructor stores the six values as given. toJSONObject writes them after
 * Data's base object, each under a static key filled by initCloudSaveDbRecordStatics when the
 * class loads.
 */
package com.netflix.cl.model.game;

import com.netflix.cl.model.Data;
import com.netflix.cl.model.TimingEventArgs;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A cloud save slot as stored on the device.
 */
public class CloudSaveDbRecord extends Data {

    private String payload;
    /**
     * The size is a boxed Double and the version a boxed Long, so either can be null when it is
     * unknown.
     */
    private Double size;
    private SlotStatus status;
    private String source;
    private Long version;
    private String cacheKey;

    public CloudSaveDbRecord(String payload, Double size, SlotStatus status, String source, Long version, String cacheKey) {
        this.payload = payload;
        this.size = size;
        this.status = status;
        this.source = source;
        this.version = version;
        this.cacheKey = cacheKey;
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        JSONObject jsonObject = super.toJSONObject();

        ExtCLUtils.addStringToJson(jsonObject, CloudSaveDbRecord.payloadKey, this.payload);
        ExtCLUtils.addObjectToJson(jsonObject, CloudSaveDbRecord.sizeKey, this.size);
        // The SlotStatus enum value goes through addObjectToJson with the numbers, while payload,
        // source and cache key use addStringToJson.
        ExtCLUtils.addObjectToJson(jsonObject, CloudSaveDbRecord.statusKey, this.status);
        ExtCLUtils.addStringToJson(jsonObject, CloudSaveDbRecord.sourceKey, this.source);
        ExtCLUtils.addObjectToJson(jsonObject, CloudSaveDbRecord.versionKey, this.version);
        ExtCLUtils.addStringToJson(jsonObject, CloudSaveDbRecord.cacheKeyKey, this.cacheKey);

        return jsonObject;
    }

    static String payloadKey;

    static String sizeKey;

    static String statusKey;

    static String sourceKey;

    static String versionKey;

    static String cacheKeyKey;

    static {
        initCloudSaveDbRecordStatics(false);
    }

    /**
     * Passing true makes a nested call with false and then repeats all six assignments, ending
     * with the same key values.
     */
    public static void initCloudSaveDbRecordStatics(boolean isCalledAsReentrant) {
        if (isCalledAsReentrant) {
            initCloudSaveDbRecordStatics(false);
        }

        payloadKey = TimingEventArgs.decryptString("");
        sizeKey = TimingEventArgs.decryptString("");
        statusKey = TimingEventArgs.decryptString("");
        sourceKey = TimingEventArgs.decryptString("");
        versionKey = TimingEventArgs.decryptString("");
        cacheKeyKey = TimingEventArgs.decryptString("");
    }
}
