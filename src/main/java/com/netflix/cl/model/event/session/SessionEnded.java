/*
 * Marks the end of a Session. It keeps the session it ends and stamps its own time when
 * prepareForSending runs. toJSONObject writes the session's id and that time after ContextType's
 * base object. A JSONException is rethrown unchecked, so callers need no checked handling.
 */
package com.netflix.cl.model.event.session;

import com.netflix.cl.model.ContextType;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>Signals the end of a session: names the session it ends and when.</p>
 *
 */
public class SessionEnded extends ContextType {
    public SessionEnded(Session origin) {
        addContextType(endedContextType);
        this.origin = origin;
    }

    public Session getOrigin() {
        return origin;
    }

    @Override public void prepareForSending() {
        super.prepareForSending();
        // The time field is a long with no initializer, so it stays 0 until prepareForSending
        // runs. Serializing before that call writes 0.
        time = System.currentTimeMillis();
    }

    @Override public JSONObject toJSONObject() {
        try {
            JSONObject json = super.toJSONObject();
            // A null origin is allowed and produces a null session id, instead of the
            // NullPointerException that origin.getId() would throw.
            ExtCLUtils.addObjectToJson(json, sessionIdKey, origin == null ? null : origin.getId());
            ExtCLUtils.addObjectToJson(json, timeKey, time);
            return json;
        } catch (JSONException e) {
            // The overriding method declares no checked exception, so a JSONException is wrapped
            // in an IllegalStateException with the original as its cause.
            throw new IllegalStateException(e);
        }
    }

    static {
        initEndedKeys(false);
    }

    public static void initEndedKeys(boolean recurse) {
        if (recurse) {
            initEndedKeys(false);
        }

        endedContextType = ProfileGuid.decodeString("");
        sessionIdKey = ProfileGuid.decodeString("");
        timeKey = ProfileGuid.decodeString("");
    }

    private final Session origin;

    private long time;

    static String sessionIdKey;

    static String timeKey;

    static String endedContextType;
}
