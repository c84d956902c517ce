/*
 * Holds the arguments of a data access trace event: the app state, the network calls made, the
 * responding datacenter, whether an edge cache answered, the view involved and the final status.
 * toJSONObject extends the empty object from Data with these six values, each under a key from a
 * static field. An instance is meant to be nested inside DataAccessEvent, which serializes it
 * through ExtCLUtils.addObjectToJson. The keys are set when the class loads.
 */
package com.netflix.cl.model;

import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The arguments of a data access trace event: the network calls it made and how it ended.
 */
public class DataAccessEventArgs extends Data {

    private NetlixAppState appState;
    /**
     * The array reference is stored, not copied, so the caller's later changes to its elements
     * appear when the object is serialized.
     */
    private NetworkCallEvent[] requests;
    private String httpResponseDatacenter;
    private Boolean isEdgeCache;
    private AppView navigationLevel;
    private NetflixTraceStatus status;

    /**
     * All six values are stored unchecked, and any may be null, since every parameter is a
     * reference type.
     */
    public DataAccessEventArgs(NetlixAppState appState, NetworkCallEvent[] requests, String httpResponseDatacenter, Boolean isEdgeCache, AppView navigationLevel, NetflixTraceStatus status) {
        this.appState = appState;
        this.requests = requests;
        this.httpResponseDatacenter = httpResponseDatacenter;
        this.isEdgeCache = isEdgeCache;
        this.navigationLevel = navigationLevel;
        this.status = status;
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        JSONObject jsonObject = super.toJSONObject();

        ExtCLUtils.addObjectToJson(jsonObject, DataAccessEventArgs.appStateKey, this.appState);
        ExtCLUtils.addObjectToJson(jsonObject, DataAccessEventArgs.requestsKey, this.requests);
        // This is the one String field, so it goes through addStringToJson; the other five go
        // through addObjectToJson.
        ExtCLUtils.addStringToJson(jsonObject, DataAccessEventArgs.httpResponseDatacenterKey, this.httpResponseDatacenter);
        ExtCLUtils.addObjectToJson(jsonObject, DataAccessEventArgs.isEdgeCacheKey, this.isEdgeCache);
        ExtCLUtils.addObjectToJson(jsonObject, DataAccessEventArgs.navigationLevelKey, this.navigationLevel);
        ExtCLUtils.addObjectToJson(jsonObject, DataAccessEventArgs.statusKey, this.status);

        return jsonObject;
    }

    static String appStateKey;

    static String requestsKey;

    static String httpResponseDatacenterKey;

    static String isEdgeCacheKey;

    static String navigationLevelKey;

    static String statusKey;

    static {
        initDataAccessEventArgsStatics(false);
    }

    /**
     * When true, the nested call with false assigns the six keys, then this body runs again; it
     * recurses at most one level.
     */
    public static void initDataAccessEventArgsStatics(boolean isCalledAsReentrant) {
        if (isCalledAsReentrant) {
            initDataAccessEventArgsStatics(false);
        }

        appStateKey = TimingEventArgs.decryptString("");
        requestsKey = TimingEventArgs.decryptString("");
        httpResponseDatacenterKey = TimingEventArgs.decryptString("");
        isEdgeCacheKey = TimingEventArgs.decryptString("");
        navigationLevelKey = TimingEventArgs.decryptString("");
        statusKey = TimingEventArgs.decryptString("");
    }
}
