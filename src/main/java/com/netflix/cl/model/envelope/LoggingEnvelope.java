/*
 * Bundles one upload: copies of the event and context lists, plus the time the envelope was built.
 * toJSONObject writes the timestamp, then an array of the contexts' JSON objects, then an array of
 * the events' JSON objects, each under a key from a static field. Each object's own toJSONObject
 * is called at that point, so its id and fields must already be set. getNumberOfEvents reports the
 * size of the copied event list.
 */
package com.netflix.cl.model.envelope;

import com.netflix.cl.model.ContextType;
import com.netflix.cl.model.JsonSerializer;
import com.netflix.cl.model.TimingEventArgs;
import com.netflix.cl.util.ExtCLUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One upload of the client logging: the events logged since the last one, with the contexts and sessions
 * they refer to, stamped with the time it was made.
 */
public class LoggingEnvelope implements JsonSerializer {

    /**
     * A copy made at construction, so events the caller adds to its own list later do not enter
     * this envelope.
     */
    private final List<ContextType> events;

    private final List<ContextType> contexts;

    private final long timestamp;

    /**
     * The lists are copied shallowly: the envelope and the caller share the same ContextType
     * objects, so changes to those objects still show when serializing. A null list throws,
     * because the ArrayList copy constructor reads its size.
     */
    public LoggingEnvelope(List<ContextType> events, List<ContextType> contexts) {
        this.events = new ArrayList<ContextType>(events);
        this.contexts = new ArrayList<ContextType>(contexts);
        // Taken when the envelope is built, not when it is serialized.
        this.timestamp = System.currentTimeMillis();
    }

    public int getNumberOfEvents() {
        return events.size();
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        ExtCLUtils.addObjectToJson(jsonObject, timestampKey, timestamp);
        JSONArray contextArray = new JSONArray();
        // Contexts are written before events, and each keeps its order from the list. A
        // JSONException from any element ends the whole call.
        for (ContextType context : contexts) {
            contextArray.put(context.toJSONObject());
        }
        ExtCLUtils.addObjectToJson(jsonObject, contextsKey, contextArray);
        JSONArray eventArray = new JSONArray();
        for (ContextType event : events) {
            eventArray.put(event.toJSONObject());
        }
        ExtCLUtils.addObjectToJson(jsonObject, eventsKey, eventArray);
        return jsonObject;
    }

    static String timestampKey;

    static String contextsKey;

    static String eventsKey;

    static {
        initLoggingEnvelopeStatics(false);
    }

    public static void initLoggingEnvelopeStatics(boolean isCalledAsReentrant) {
        if (isCalledAsReentrant) {
            initLoggingEnvelopeStatics(false);
        }

        timestampKey = TimingEventArgs.decryptString("");
        contextsKey = TimingEventArgs.decryptString("");
        eventsKey = TimingEventArgs.decryptString("");
    }
}
