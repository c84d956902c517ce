package com.netflix.cl.model.event.discrete.game.mobile;

import com.netflix.cl.model.TimingEventArgs;
import com.netflix.cl.model.event.discrete.DiscreteEvent;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Saving the player's handle ended.
 */
public class SavePlayerHandleEnd extends DiscreteEvent {

    private String handle;
    private String[] suggestedHandles;
    private String errorMessage;
    private Boolean cached;
    private Long attempts;
    private String errorCode;
    private Long latencyMs;
    private String requestId;
    private String sessionId;

    public SavePlayerHandleEnd(String handle, String[] suggestedHandles, String errorMessage, Boolean cached, Long attempts, String errorCode, Long latencyMs, String requestId, String sessionId) {
        this.addContextType(SavePlayerHandleEnd.savePlayerHandleEndContextType);

        this.handle = handle;
        this.suggestedHandles = suggestedHandles;
        this.errorMessage = errorMessage;
        this.cached = cached;
        this.attempts = attempts;
        this.errorCode = errorCode;
        this.latencyMs = latencyMs;
        this.requestId = requestId;
        this.sessionId = sessionId;
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        JSONObject jsonObject = super.toJSONObject();

        ExtCLUtils.addStringToJson(jsonObject, SavePlayerHandleEnd.handleKey, this.handle);
        ExtCLUtils.addStringArrayToJson(jsonObject, SavePlayerHandleEnd.suggestedHandlesKey, this.suggestedHandles);
        ExtCLUtils.addStringToJson(jsonObject, SavePlayerHandleEnd.errorMessageKey, this.errorMessage);
        ExtCLUtils.addObjectToJson(jsonObject, SavePlayerHandleEnd.cachedKey, this.cached);
        ExtCLUtils.addObjectToJson(jsonObject, SavePlayerHandleEnd.attemptsKey, this.attempts);
        ExtCLUtils.addStringToJson(jsonObject, SavePlayerHandleEnd.errorCodeKey, this.errorCode);
        ExtCLUtils.addObjectToJson(jsonObject, SavePlayerHandleEnd.latencyMsKey, this.latencyMs);
        ExtCLUtils.addStringToJson(jsonObject, SavePlayerHandleEnd.requestIdKey, this.requestId);
        ExtCLUtils.addStringToJson(jsonObject, SavePlayerHandleEnd.sessionIdKey, this.sessionId);

        return jsonObject;
    }

    static String savePlayerHandleEndContextType;

    static String handleKey;

    static String suggestedHandlesKey;

    static String errorMessageKey;

    static String cachedKey;

    static String attemptsKey;

    static String errorCodeKey;

    static String latencyMsKey;

    static String requestIdKey;

    static String sessionIdKey;

    static {
        initSavePlayerHandleEndStatics(false);
    }

    public static void initSavePlayerHandleEndStatics(boolean isCalledAsReentrant) {
        if (isCalledAsReentrant) {
            initSavePlayerHandleEndStatics(false);
        }

        savePlayerHandleEndContextType = TimingEventArgs.decryptString("");
        handleKey = TimingEventArgs.decryptString("");
        suggestedHandlesKey = TimingEventArgs.decryptString("");
        errorMessageKey = TimingEventArgs.decryptString("");
        cachedKey = TimingEventArgs.decryptString("");
        attemptsKey = TimingEventArgs.decryptString("");
        errorCodeKey = TimingEventArgs.decryptString("");
        latencyMsKey = TimingEventArgs.decryptString("");
        requestIdKey = TimingEventArgs.decryptString("");
        sessionIdKey = TimingEventArgs.decryptString("");
    }
}
