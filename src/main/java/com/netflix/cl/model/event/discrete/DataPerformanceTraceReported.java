/*
 * Reports a performance trace of data access as a discrete event. It passes the trace JSON and the
 * session and measurement ids to PerformanceTraceReported, and then adds its own type name and a
 * trace id. toJSONObject extends the superclass JSON with the trace id under a key held in a
 * static field.
 */
package com.netflix.cl.model.event.discrete;

import com.netflix.cl.model.TimingEventArgs;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports a performance trace of data access (network requests).
 */
public class DataPerformanceTraceReported extends PerformanceTraceReported {

    private String traceId;

    public DataPerformanceTraceReported(String traceId, JSONObject trace, Long sessionId, Long measurementId) {
        // Must run first, as Java requires, so the superclass type names are in the list before
        // this one is added.
        super(trace, sessionId, measurementId);

        // Added after the superclass names, so this most specific type comes last in the list.
        this.addContextType(DataPerformanceTraceReported.dataPerformanceTraceReportedContextType);

        this.traceId = traceId;
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        JSONObject jsonObject = super.toJSONObject();

        // Written through addStringToJson; traceId may be null, since the constructor does not
        // check it.
        ExtCLUtils.addStringToJson(jsonObject, DataPerformanceTraceReported.traceIdKey, this.traceId);

        return jsonObject;
    }

    static String dataPerformanceTraceReportedContextType;

    static String traceIdKey;

    static {
        initDataPerformanceTraceReportedStatics(false);
    }

    public static void initDataPerformanceTraceReportedStatics(boolean isCalledAsReentrant) {
        if (isCalledAsReentrant) {
            initDataPerformanceTraceReportedStatics(false);
        }

        dataPerformanceTraceReportedContextType = TimingEventArgs.decryptString("");
        traceIdKey = TimingEventArgs.decryptString("");
    }
}
