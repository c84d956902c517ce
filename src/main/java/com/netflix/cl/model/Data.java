package com.netflix.cl.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base type of the plain values of the model (arguments, details, records): subclasses add their fields to
 * the object this returns.
 */
public abstract class Data implements JsonSerializer {

    @Override
    public JSONObject toJSONObject() throws JSONException {
        return new JSONObject();
    }
}
