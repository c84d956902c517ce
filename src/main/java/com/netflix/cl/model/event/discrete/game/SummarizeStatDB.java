/*
 * Summarizes the stats stored on the device as one event that holds an array of StatDbRecord and a
 * String session id. A static block sets the context type and two keys at class initialization.
 * The constructor tags the event, and toJSONObject appends both values to the base JSON.
 */
package com.netflix.cl.model.event.discrete.game;

import com.netflix.cl.model.TimingEventArgs;
import com.netflix.cl.model.event.discrete.DiscreteEvent;
import com.netflix.cl.model.game.StatDbRecord;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Summarizes the stats stored on the device.
 */
public class SummarizeStatDB extends DiscreteEvent {

    /**
     * The array is kept by reference without a copy, so later changes by the caller appear in the
     * JSON.
     */
    private StatDbRecord[] records;
    private String sessionId;

    public SummarizeStatDB(StatDbRecord[] records, String sessionId) {
        this.addContextType(SummarizeStatDB.summarizeStatDBContextType);

        this.records = records;
        this.sessionId = sessionId;
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        JSONObject jsonObject = super.toJSONObject();

        ExtCLUtils.addObjectToJson(jsonObject, SummarizeStatDB.recordsKey, this.records);
        ExtCLUtils.addStringToJson(jsonObject, SummarizeStatDB.sessionIdKey, this.sessionId);

        return jsonObject;
    }

    static String summarizeStatDBContextType;

    static String recordsKey;

    static String sessionIdKey;

    static {
        initSummarizeStatDBStatics(false);
    }

    /**
     * A true argument makes every assignment run twice: once through the recursive call with
     * false, then again here.
     */
    public static void initSummarizeStatDBStatics(boolean isCalledAsReentrant) {
        if (isCalledAsReentrant) {
            initSummarizeStatDBStatics(false);
        }

        summarizeStatDBContextType = TimingEventArgs.decryptString("");
        recordsKey = TimingEventArgs.decryptString("");
        sessionIdKey = TimingEventArgs.decryptString("");
    }
}
