/*
 * End-of-request event for fetching generated handles. It adds the handle list and a
 * served-immediately flag to the request fields that RequestEndEvent carries. The seven shared
 * request values go straight to the superclass constructor, and only the two extra values are
 * stored here. toJSONObject appends them after the superclass JSON is built.
 */
package com.netflix.cl.model.event.discrete.game.mobile;

import com.netflix.cl.model.TimingEventArgs;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetching generated handles for the player ended.
 */
public class FetchPlayerAutoGenHandlesEnd extends RequestEndEvent {

    /**
     * The array reference is stored, not copied, so the caller's array is the one read when
     * toJSONObject runs.
     */
    private String[] handles;
    private Boolean servedImmediately;

    public FetchPlayerAutoGenHandlesEnd(String[] handles, Boolean servedImmediately, String errorMessage, Boolean cached, Long attempts, String errorCode, Long latencyMs, String requestId, String sessionId) {
        // The super call must come first, so this context type is added only after the
        // RequestEndEvent constructor has finished.
        super(errorMessage, cached, attempts, errorCode, latencyMs, requestId, sessionId);
        this.addContextType(FetchPlayerAutoGenHandlesEnd.fetchPlayerAutoGenHandlesEndContextType);

        this.handles = handles;
        this.servedImmediately = servedImmediately;
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        JSONObject jsonObject = super.toJSONObject();

        // handles is a String[], so it needs the array helper instead of addStringToJson.
        ExtCLUtils.addStringArrayToJson(jsonObject, FetchPlayerAutoGenHandlesEnd.handlesKey, this.handles);
        ExtCLUtils.addObjectToJson(jsonObject, FetchPlayerAutoGenHandlesEnd.servedImmediatelyKey, this.servedImmediately);

        return jsonObject;
    }

    static String fetchPlayerAutoGenHandlesEndContextType;

    static String handlesKey;

    static String servedImmediatelyKey;

    static {
        initFetchPlayerAutoGenHandlesEndStatics(false);
    }

    /**
     * A true flag makes a nested call with false, after which the three assignments run again
     * here.
     */
    public static void initFetchPlayerAutoGenHandlesEndStatics(boolean isCalledAsReentrant) {
        if (isCalledAsReentrant) {
            initFetchPlayerAutoGenHandlesEndStatics(false);
        }

        fetchPlayerAutoGenHandlesEndContextType = TimingEventArgs.decryptString("");
        handlesKey = TimingEventArgs.decryptString("");
        servedImmediatelyKey = TimingEventArgs.decryptString("");
    }
}
