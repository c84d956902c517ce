/*
 * Holds one data access trace event and writes it out as JSON for the performance logging.
 * toJSONObject starts from the empty object that Data returns and adds the seven stored values,
 * each under a key held in a static field. The nested DataAccessEventArgs carries the network
 * calls and the outcome, and is passed to ExtCLUtils.addObjectToJson like the other values. The
 * keys are assigned when the class loads and can be reassigned through initDataAccessEventStatics.
 */
package com.netflix.cl.model;

import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A data access (network request) of a performance trace.
 */
public class DataAccessEvent extends Data {

    /**
     * Kept as the same instance that was passed in, so changes made to it later show up in the
     * JSON.
     */
    private DataAccessEventArgs args;
    private Long dur;
    private NetflixTraceCategory cat;
    /**
     * Typed as Object, so the constructor accepts any value; how it is written depends on
     * ExtCLUtils.addObjectToJson.
     */
    private Object name;
    private TraceEventFormatTypeX ph;
    private NetflixTraceEventTypeDataAccess eventType;
    private Long ts;

    /**
     * Stores every argument as given, with no checks. Each field is a reference type, so any of
     * them may be null.
     */
    public DataAccessEvent(DataAccessEventArgs args, Long dur, NetflixTraceCategory cat, Object name, TraceEventFormatTypeX ph, NetflixTraceEventTypeDataAccess eventType, Long ts) {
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
        // Each value is added in a fixed order under its own key; the order only affects the
        // insertion sequence, not which keys appear.
        JSONObject jsonObject = super.toJSONObject();

        ExtCLUtils.addObjectToJson(jsonObject, DataAccessEvent.argsKey, this.args);
        ExtCLUtils.addObjectToJson(jsonObject, DataAccessEvent.durKey, this.dur);
        ExtCLUtils.addObjectToJson(jsonObject, DataAccessEvent.catKey, this.cat);
        ExtCLUtils.addObjectToJson(jsonObject, DataAccessEvent.nameKey, this.name);
        ExtCLUtils.addObjectToJson(jsonObject, DataAccessEvent.phKey, this.ph);
        ExtCLUtils.addObjectToJson(jsonObject, DataAccessEvent.eventTypeKey, this.eventType);
        ExtCLUtils.addObjectToJson(jsonObject, DataAccessEvent.tsKey, this.ts);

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
        initDataAccessEventStatics(false);
    }

    /**
     * Passing true makes the nested call with false assign the seven keys, then this call assigns
     * them once more.
     */
    public static void initDataAccessEventStatics(boolean isCalledAsReentrant) {
        if (isCalledAsReentrant) {
            initDataAccessEventStatics(false);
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
