package com.netflix.cl.model.event.session;

import com.netflix.cl.model.ContextType;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>Base type of sessions: a span the logger keeps open from its start to its end; the events logged in
 * between carry it as context.</p>
 *
 */
public abstract class Session extends ContextType {
    public Session() {
        addContextType(sessionContextType);
    }

    @Override public void prepareForSending() {
        super.prepareForSending();
        startTime = System.currentTimeMillis();
    }

    public long getStartTime() {
        return startTime;
    }

    @Override public JSONObject toJSONObject() {
        try {
            JSONObject json = super.toJSONObject();
            ExtCLUtils.addObjectToJson(json, startTimeKey, startTime);
            return json;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    static {
        initSessionKeys(false);
    }

    public static void initSessionKeys(boolean recurse) {
        if (recurse) {
            initSessionKeys(false);
        }

        sessionContextType = ProfileGuid.decodeString("");
        startTimeKey = ProfileGuid.decodeString("");
    }

    private long startTime;

    static String startTimeKey;

    static String sessionContextType;
}
