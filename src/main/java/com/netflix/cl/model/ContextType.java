/*
 * Gives every object the logger sends a numeric id and a list of type names, and writes both into
 * a new JSON object that subclasses then extend with their own fields. Each constructor in the
 * hierarchy calls addContextType after its superclass constructor has run, so the list goes from
 * the most general type to the most specific. prepareForSending has to run before toJSONObject;
 * otherwise the id written is still the default 0. The JSON key names are static fields, set when
 * the class loads.
 */
package com.netflix.cl.model;

import com.netflix.cl.util.CLUtils;
import com.netflix.cl.util.ExtCLUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base type of everything the logger sends (contexts, sessions and events): each class of the hierarchy adds
 * its type name, and the logger gives the object its id when it is sent.
 */
public abstract class ContextType implements JsonSerializer {

    /**
     * Stays 0 until prepareForSending assigns it.
     */
    protected long id;

    /**
     * Filled only by constructors through addContextType. Duplicates are kept, and the order of
     * calls is the order written.
     */
    private final List<String> types = new ArrayList<String>();

    protected void addContextType(String type) {
        types.add(type);
    }

    public long getId() {
        return id;
    }

    /**
     * Replaces any earlier id with a fresh value from CLUtils.createContextId, so preparing the
     * same object twice changes its id.
     */
    public void prepareForSending() {
        this.id = CLUtils.createContextId();
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        ExtCLUtils.addObjectToJson(jsonObject, idKey, id);
        JSONArray typeArray = new JSONArray();
        for (String type : types) {
            typeArray.put(type);
        }
        ExtCLUtils.addObjectToJson(jsonObject, typeKey, typeArray);
        return jsonObject;
    }

    protected static void addJsonSerializerToJson(JSONObject jsonObject, String key, JsonSerializer value) {
        ExtCLUtils.addObjectToJson(jsonObject, key, value);
    }

    static String idKey;

    static String typeKey;

    static {
        initContextTypeStatics(false);
    }

    /**
     * With true, the nested call with false assigns the keys first, then this call assigns them
     * again. The recursion never goes deeper than one level.
     */
    public static void initContextTypeStatics(boolean isCalledAsReentrant) {
        if (isCalledAsReentrant) {
            initContextTypeStatics(false);
        }

        idKey = TimingEventArgs.decryptString("");
        typeKey = TimingEventArgs.decryptString("");
    }
}
