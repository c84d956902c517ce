/*
 * Base type for events that happen at one moment. Each event adds its type name on construction,
 * and prepareForSending(long[]) then gives it an id, the current time and the ids of the contexts
 * it refers to. toJSONObject extends ContextType's JSON with the time, and with the context ids
 * whenever they have been set. The no-argument prepareForSending inherited from ContextType sets
 * only the id, so the time stays 0.
 */
package com.netflix.cl.model.event.discrete;

import com.netflix.cl.model.ContextType;
import com.netflix.cl.model.TimingEventArgs;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base type of the events logged at one point in time. When logged, an event gets its id, its time and the
 * ids of the contexts and sessions open at that moment.
 */
public abstract class DiscreteEvent extends ContextType {

    /**
     * Stays 0 until prepareForSending(long[]) runs, and is written as 0 if the event is serialized
     * before then.
     */
    private long time;

    /**
     * Stored without a copy, so the caller must not change the array after passing it in.
     */
    private long[] contextIds;

    public DiscreteEvent() {
        this.addContextType(DiscreteEvent.discreteEventContextType);
    }

    /**
     * Calls ContextType's version first to assign the id, then stamps the time in milliseconds
     * since the epoch. Calling it again gives the event a new id and a new time.
     */
    public void prepareForSending(long[] contextIds) {
        prepareForSending();
        this.time = System.currentTimeMillis();
        this.contextIds = contextIds;
    }

    public long getTime() {
        return time;
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        JSONObject jsonObject = super.toJSONObject();
        ExtCLUtils.addObjectToJson(jsonObject, DiscreteEvent.timeKey, time);
        // A null array adds no key at all, while an empty array adds an empty JSON array. For
        // example, {7, 9} becomes [7, 9].
        if (contextIds != null) {
            JSONArray ids = new JSONArray();
            for (long contextId : contextIds) {
                ids.put(contextId);
            }
            ExtCLUtils.addObjectToJson(jsonObject, DiscreteEvent.contextIdsKey, ids);
        }
        return jsonObject;
    }

    static String discreteEventContextType;

    static String timeKey;

    static String contextIdsKey;

    static {
        initDiscreteEventStatics(false);
    }

    public static void initDiscreteEventStatics(boolean isCalledAsReentrant) {
        if (isCalledAsReentrant) {
            initDiscreteEventStatics(false);
        }

        discreteEventContextType = TimingEventArgs.decryptString("");
        timeKey = TimingEventArgs.decryptString("");
        contextIdsKey = TimingEventArgs.decryptString("");
    }
}
