package com.netflix.cl.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Anything the client logging model can write out as JSON.
 */
public interface JsonSerializer {

    JSONObject toJSONObject() throws JSONException;
}
