/*
 * Performance-trace context that only adds its own context type to CLContext and adds no JSON
 * fields. The static block sets the type string through MobileConnection.unscrambleString before
 * the first instance is built.
 */
package com.netflix.cl.model.context;

import org.json.JSONException;
import org.json.JSONObject;

public class PerformanceTrace extends CLContext {

    public PerformanceTrace() {
        // CLContext's constructor has already run, so this type follows anything the base added.
        this.addContextType(PerformanceTrace.performanceTraceContextType);
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        JSONObject jsonObject = super.toJSONObject();

        return jsonObject;
    }


    static String performanceTraceContextType;

    static {
        initPerformanceTraceStatics(false);
    }

    /**
     * true causes the single assignment to run twice, first in the nested call.
     */
    public static void initPerformanceTraceStatics(boolean isCalledAsReentrant) {
        if (isCalledAsReentrant) {
            initPerformanceTraceStatics(false);
        }

        performanceTraceContextType = MobileConnection.unscrambleString("");
    }

}
