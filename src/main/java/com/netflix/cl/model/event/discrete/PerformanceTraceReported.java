/*
 * Wraps a performance trace, held as a JSON object, with a session id and a measurement id, and
 * writes all three on top of the base event's JSON. A static block sets the context type and keys
 * before first use. SystemPerformanceTraceReported extends this class and reuses its fields and
 * toJSONObject unchanged.
 */
package com.netflix.cl.model.event.discrete;

import com.netflix.cl.model.TimingEventArgs;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports a performance trace: its events, and the session it belongs to.
 */
public class PerformanceTraceReported extends DiscreteEvent {

    private JSONObject trace;
    private Long sessionId;
    private Long measurementId;

    public PerformanceTraceReported(JSONObject trace, Long sessionId, Long measurementId) {
        this.addContextType(PerformanceTraceReported.performanceTraceReportedContextType);

        this.trace = trace;
        this.sessionId = sessionId;
        this.measurementId = measurementId;
    }

    /**
     * Returns the same JSONObject reference the constructor received, with no copy. Changes made
     * through it therefore appear in any later toJSONObject output.
     */
    public JSONObject getData() { return this.trace; }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        JSONObject jsonObject = super.toJSONObject();

        // The trace goes through the JSON-specific helper. The two Long ids go through the generic
        // object helper.
        ExtCLUtils.addJsonToJson(jsonObject, PerformanceTraceReported.traceKey, this.trace);
        ExtCLUtils.addObjectToJson(jsonObject, PerformanceTraceReported.sessionIdKey, this.sessionId);
        ExtCLUtils.addObjectToJson(jsonObject, PerformanceTraceReported.measurementIdKey, this.measurementId);

        return jsonObject;
    }

    static String performanceTraceReportedContextType;

    static String traceKey;

    static String sessionIdKey;

    static String measurementIdKey;

    static {
        initPerformanceTraceReportedStatics(false);
    }

    public static void initPerformanceTraceReportedStatics(boolean isCalledAsReentrant) {
        if (isCalledAsReentrant) {
            initPerformanceTraceReportedStatics(false);
        }

        performanceTraceReportedContextType = TimingEventArgs.decryptString("");
        traceKey = TimingEventArgs.decryptString("");
        sessionIdKey = TimingEventArgs.decryptString("");
        measurementIdKey = TimingEventArgs.decryptString("");
    }
}
