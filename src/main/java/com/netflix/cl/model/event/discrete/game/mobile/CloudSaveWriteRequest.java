/*
 * Event describing one cloud save write, carrying the save key, raw and encoded sizes, a
 * request-level session id, the request status, the write type, the slot id and the overall
 * session id. Its layout matches CloudSaveReadRequest except that a CloudSaveWriteType takes the
 * place of the read type. The constructor adds the class context type and stores the eight values,
 * and toJSONObject appends them to the DiscreteEvent JSON under static keys in declaration order.
 * initCloudSaveWriteRequestStatics assigns the nine statics, and the static block runs it when the
 * class loads.
 */
package com.netflix.cl.model.event.discrete.game.mobile;

import com.netflix.cl.model.TimingEventArgs;
import com.netflix.cl.model.event.discrete.DiscreteEvent;
import com.netflix.cl.model.game.CloudSaveRequestStatus;
import com.netflix.cl.model.game.CloudSaveWriteType;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A cloud save write was sent or its response received.
 */
public class CloudSaveWriteRequest extends DiscreteEvent {

    private String key;
    /**
     * Boxed, so null is allowed; it is passed as an object to the JSON helper rather than
     * formatted here.
     */
    private Double encodedSize;
    /**
     * Distinct from sessionId: both are strings, but each is written under its own key.
     */
    private String requestSessionId;
    private Double size;
    private CloudSaveRequestStatus status;
    private CloudSaveWriteType writeType;
    private String slotId;
    private String sessionId;

    public CloudSaveWriteRequest(String key, Double encodedSize, String requestSessionId, Double size, CloudSaveRequestStatus status, CloudSaveWriteType writeType, String slotId, String sessionId) {
        // Reads a static that class initialization has already filled in, so every instance gets
        // the same context type.
        this.addContextType(CloudSaveWriteRequest.cloudSaveWriteRequestContextType);

        this.key = key;
        this.encodedSize = encodedSize;
        this.requestSessionId = requestSessionId;
        this.size = size;
        this.status = status;
        this.writeType = writeType;
        this.slotId = slotId;
        this.sessionId = sessionId;
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        JSONObject jsonObject = super.toJSONObject();

        ExtCLUtils.addStringToJson(jsonObject, CloudSaveWriteRequest.keyKey, this.key);
        ExtCLUtils.addObjectToJson(jsonObject, CloudSaveWriteRequest.encodedSizeKey, this.encodedSize);
        ExtCLUtils.addStringToJson(jsonObject, CloudSaveWriteRequest.requestSessionIdKey, this.requestSessionId);
        ExtCLUtils.addObjectToJson(jsonObject, CloudSaveWriteRequest.sizeKey, this.size);
        // Status and write type are objects, not strings, so they use addObjectToJson like the two
        // sizes.
        ExtCLUtils.addObjectToJson(jsonObject, CloudSaveWriteRequest.statusKey, this.status);
        ExtCLUtils.addObjectToJson(jsonObject, CloudSaveWriteRequest.writeTypeKey, this.writeType);
        ExtCLUtils.addStringToJson(jsonObject, CloudSaveWriteRequest.slotIdKey, this.slotId);
        ExtCLUtils.addStringToJson(jsonObject, CloudSaveWriteRequest.sessionIdKey, this.sessionId);

        return jsonObject;
    }

    static String cloudSaveWriteRequestContextType;

    static String keyKey;

    static String encodedSizeKey;

    static String requestSessionIdKey;

    static String sizeKey;

    static String statusKey;

    static String writeTypeKey;

    static String slotIdKey;

    static String sessionIdKey;

    static {
        initCloudSaveWriteRequestStatics(false);
    }

    /**
     * A true flag runs a nested call with false first, so the nine assignments execute twice in
     * that case; either way the statics hold fresh results from decryptString afterwards.
     */
    public static void initCloudSaveWriteRequestStatics(boolean isCalledAsReentrant) {
        if (isCalledAsReentrant) {
            initCloudSaveWriteRequestStatics(false);
        }

        cloudSaveWriteRequestContextType = TimingEventArgs.decryptString("");
        keyKey = TimingEventArgs.decryptString("");
        encodedSizeKey = TimingEventArgs.decryptString("");
        requestSessionIdKey = TimingEventArgs.decryptString("");
        sizeKey = TimingEventArgs.decryptString("");
        statusKey = TimingEventArgs.decryptString("");
        writeTypeKey = TimingEventArgs.decryptString("");
        slotIdKey = TimingEventArgs.decryptString("");
        sessionIdKey = TimingEventArgs.decryptString("");
    }
}
