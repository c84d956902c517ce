/*
 * Adds a second, more specific context type to a performance trace event and keeps the parent's
 * fields and serialization. Building one first runs the PerformanceTraceReported constructor,
 * which adds the parent's context type. This constructor then adds
 * systemPerformanceTraceReportedContextType, so addContextType is called twice, with the parent's
 * type first.
 */
package com.netflix.cl.model.event.discrete;

import com.netflix.cl.model.TimingEventArgs;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports a performance trace of the device (frame rate, memory).
 */
public class SystemPerformanceTraceReported extends PerformanceTraceReported {

    public SystemPerformanceTraceReported(JSONObject trace, Long sessionId, Long measurementId) {
        super(trace, sessionId, measurementId);

        this.addContextType(SystemPerformanceTraceReported.systemPerformanceTraceReportedContextType);

    }

    static String systemPerformanceTraceReportedContextType;

    static {
        initSystemPerformanceTraceReportedStatics(false);
    }

    public static void initSystemPerformanceTraceReportedStatics(boolean isCalledAsReentrant) {
        if (isCalledAsReentrant) {
            initSystemPerformanceTraceReportedStatics(false);
        }

        systemPerformanceTraceReportedContextType = TimingEventArgs.decryptString("");
    }
}
