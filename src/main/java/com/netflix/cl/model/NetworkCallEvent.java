/*
 * Holds one network call made during a data access, with its duration, request id and start time.
 * toJSONObject adds these three values to the empty object from Data, each under a key from a
 * static field. Instances go in the requests array of DataAccessEventArgs.
 */
package com.netflix.cl.model;

import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One network call of a data access: its duration and start, in microseconds.
 */
public class NetworkCallEvent extends Data {

    /**
     * Like ts, this is boxed, so it may be null when not measured.
     */
    private Long dur;
    private String requestId;
    private Long ts;

    /**
     * No check is made that dur or ts is non-negative, or that the request id is non-null.
     */
    public NetworkCallEvent(Long dur, String requestId, Long ts) {
        this.dur = dur;
        this.requestId = requestId;
        this.ts = ts;
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        JSONObject jsonObject = super.toJSONObject();

        ExtCLUtils.addObjectToJson(jsonObject, NetworkCallEvent.durKey, this.dur);
        ExtCLUtils.addStringToJson(jsonObject, NetworkCallEvent.requestIdKey, this.requestId);
        ExtCLUtils.addObjectToJson(jsonObject, NetworkCallEvent.tsKey, this.ts);

        return jsonObject;
    }

    static String durKey;

    static String requestIdKey;

    static String tsKey;

    static {
        initNetworkCallEventStatics(false);
    }

    /**
     * With true, the nested call with false sets the three keys, and then this call sets them
     * again.
     */
    public static void initNetworkCallEventStatics(boolean isCalledAsReentrant) {
        if (isCalledAsReentrant) {
            initNetworkCallEventStatics(false);
        }

        durKey = TimingEventArgs.decryptString("");
        requestIdKey = TimingEventArgs.decryptString("");
        tsKey = TimingEventArgs.decryptString("");
    }
}
