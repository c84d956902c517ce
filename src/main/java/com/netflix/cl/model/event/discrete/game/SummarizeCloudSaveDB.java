/*
 * Summarizes the cloud save records on the device as one event that holds an array of
 * CloudSaveDbRecord and a String session id. A static block sets the context type and two keys.
 * The constructor tags the event, and toJSONObject adds the array and session id to the base JSON.
 */
package com.netflix.cl.model.event.discrete.game;

import com.netflix.cl.model.TimingEventArgs;
import com.netflix.cl.model.event.discrete.DiscreteEvent;
import com.netflix.cl.model.game.CloudSaveDbRecord;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Summarizes the cloud save slots stored on the device.
 */
public class SummarizeCloudSaveDB extends DiscreteEvent {

    /**
     * The array is stored by reference, so the records serialized are whatever it holds when
     * toJSONObject runs.
     */
    private CloudSaveDbRecord[] records;
    private String sessionId;

    public SummarizeCloudSaveDB(CloudSaveDbRecord[] records, String sessionId) {
        this.addContextType(SummarizeCloudSaveDB.summarizeCloudSaveDBContextType);

        this.records = records;
        this.sessionId = sessionId;
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        JSONObject jsonObject = super.toJSONObject();

        // The record array goes through the generic object helper, and the session id goes through
        // the string helper.
        ExtCLUtils.addObjectToJson(jsonObject, SummarizeCloudSaveDB.recordsKey, this.records);
        ExtCLUtils.addStringToJson(jsonObject, SummarizeCloudSaveDB.sessionIdKey, this.sessionId);

        return jsonObject;
    }

    static String summarizeCloudSaveDBContextType;

    static String recordsKey;

    static String sessionIdKey;

    static {
        initSummarizeCloudSaveDBStatics(false);
    }

    public static void initSummarizeCloudSaveDBStatics(boolean isCalledAsReentrant) {
        if (isCalledAsReentrant) {
            initSummarizeCloudSaveDBStatics(false);
        }

        summarizeCloudSaveDBContextType = TimingEventArgs.decryptString("");
        recordsKey = TimingEventArgs.decryptString("");
        sessionIdKey = TimingEventArgs.decryptString("");
    }
}
