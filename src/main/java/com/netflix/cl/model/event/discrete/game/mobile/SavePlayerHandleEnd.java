/*
 * Logs the end of a save-handle request. It adds the handle that was tried and an array of
 * suggested handles to RequestEndEvent's outcome fields. The constructor passes the outcome values
 * up, adds the context type and stores both extras. toJSONObject appends them after the base
 * class's keys.
 */
package com.netflix.cl.model.event.discrete.game.mobile;

import com.netflix.cl.model.TimingEventArgs;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Saving the player's handle ended.
 */
public class SavePlayerHandleEnd extends RequestEndEvent {

    private String handle;
    private String[] suggestedHandles;

    public SavePlayerHandleEnd(String handle, String[] suggestedHandles, String errorMessage, Boolean cached, Long attempts, String errorCode, Long latencyMs, String requestId, String sessionId) {
        super(errorMessage, cached, attempts, errorCode, latencyMs, requestId, sessionId);
        this.addContextType(SavePlayerHandleEnd.savePlayerHandleEndContextType);

        this.handle = handle;
        // The array reference is stored, not copied. If the caller changes the array after
        // construction, the change shows up when the event is serialized.
        this.suggestedHandles = suggestedHandles;
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        JSONObject jsonObject = super.toJSONObject();

        ExtCLUtils.addStringToJson(jsonObject, SavePlayerHandleEnd.handleKey, this.handle);
        // The suggestions are written through addStringArrayToJson, the array counterpart of the
        // string helper used for the handle.
        ExtCLUtils.addStringArrayToJson(jsonObject, SavePlayerHandleEnd.suggestedHandlesKey, this.suggestedHandles);

        return jsonObject;
    }

    static String savePlayerHandleEndContextType;

    static String handleKey;

    static String suggestedHandlesKey;

    static {
        initSavePlayerHandleEndStatics(false);
    }

    /**
     * With true, the three assignments run inside a nested call with false and then once more,
     * leaving the same values.
     */
    public static void initSavePlayerHandleEndStatics(boolean isCalledAsReentrant) {
        if (isCalledAsReentrant) {
            initSavePlayerHandleEndStatics(false);
        }

        savePlayerHandleEndContextType = TimingEventArgs.decryptString("");
        handleKey = TimingEventArgs.decryptString("");
        suggestedHandlesKey = TimingEventArgs.decryptString("");
    }
}
