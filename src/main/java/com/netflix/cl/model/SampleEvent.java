/*
 * Holds one sampled measurement of a performance trace and writes it out as JSON. Its shape
 * matches DataAccessEvent, with SampleEventArgs as the arguments and a sample event type.
 * toJSONObject extends the empty object from Data with the seven stored values, each under a key
 * held in a static field. The keys are set when the class loads, and initSampleEventStatics can
 * set them again.
 */
package com.netflix.cl.model;

import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A sampled measurement of a performance trace.
 */
public class SampleEvent extends Data {

    /**
     * Serialized through ExtCLUtils.addObjectToJson like the plain values, and kept as the same
     * instance that was passed in.
     */
    private SampleEventArgs args;
    private Long dur;
    private NetflixTraceCategory cat;
    private Object name;
    private TraceEventFormatTypeX ph;
    private NetflixTraceEventTypeSample eventType;
    private Long ts;

    /**
     * Every argument is stored unchecked, and any may be null, since each parameter is a reference
     * type.
     */
    public SampleEvent(SampleEventArgs args, Long dur, NetflixTraceCategory cat, Object name, TraceEventFormatTypeX ph, NetflixTraceEventTypeSample eventType, Long ts) {
        this.args = args;
        this.dur = dur;
        this.cat = cat;
        this.name = name;
        this.ph = ph;
        this.eventType = eventType;
        this.ts = ts;
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        // Reuses the empty object from Data, so any field Data adds there would come first.
        JSONObject jsonObject = super.toJSONObject();

        ExtCLUtils.addObjectToJson(jsonObject, SampleEvent.argsKey, this.args);
        ExtCLUtils.addObjectToJson(jsonObject, SampleEvent.durKey, this.dur);
        ExtCLUtils.addObjectToJson(jsonObject, SampleEvent.catKey, this.cat);
        ExtCLUtils.addObjectToJson(jsonObject, SampleEvent.nameKey, this.name);
        ExtCLUtils.addObjectToJson(jsonObject, SampleEvent.phKey, this.ph);
        ExtCLUtils.addObjectToJson(jsonObject, SampleEvent.eventTypeKey, this.eventType);
        ExtCLUtils.addObjectToJson(jsonObject, SampleEvent.tsKey, this.ts);

        return jsonObject;
    }

    static String argsKey;

    static String durKey;

    static String catKey;

    static String nameKey;

    static String phKey;

    static String eventTypeKey;

    static String tsKey;

    static {
        initSampleEventStatics(false);
    }

    /**
     * When true, the nested call with false assigns the seven keys first, and this call then
     * repeats the assignments.
     */
    public static void initSampleEventStatics(boolean isCalledAsReentrant) {
        if (isCalledAsReentrant) {
            initSampleEventStatics(false);
        }

        argsKey = TimingEventArgs.decryptString("");
        durKey = TimingEventArgs.decryptString("");
        catKey = TimingEventArgs.decryptString("");
        nameKey = TimingEventArgs.decryptString("");
        phKey = TimingEventArgs.decryptString("");
        eventTypeKey = TimingEventArgs.decryptString("");
        tsKey = TimingEventArgs.decryptString("");
    }
}
