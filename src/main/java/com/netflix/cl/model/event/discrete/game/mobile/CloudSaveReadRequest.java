/*
 * Event describing one cloud save read, carrying the save key, raw and encoded sizes, a
 * request-level session id, the request status, the read type, the slot id and the overall session
 * id. The constructor tags the instance with the class context type and stores the eight values as
 * given, and nothing in the class changes them afterwards. toJSONObject builds the DiscreteEvent
 * JSON and adds the eight values in declaration order. String values use addStringToJson, while
 * the Double sizes and the status and read type objects use addObjectToJson. All nine JSON names
 * are statics set by initCloudSaveReadRequestStatics when the class loads.
 */
package com.netflix.cl.model.event.discrete.game.mobile;

import com.netflix.cl.model.TimingEventArgs;
import com.netflix.cl.model.event.discrete.DiscreteEvent;
import com.netflix.cl.model.game.CloudSaveReadType;
import com.netflix.cl.model.game.CloudSaveRequestStatus;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A cloud save read was sent or its response received.
 */
public class CloudSaveReadRequest extends DiscreteEvent {

    private String key;
    /**
     * Boxed Double, so a size that is not known can be passed as null; it is handed unchanged to
     * addObjectToJson.
     */
    private Double encodedSize;
    /**
     * Separate from sessionId below: each has its own JSON key, so the request and the session can
     * be told apart in the output.
     */
    private String requestSessionId;
    private Double size;
    private CloudSaveRequestStatus status;
    private CloudSaveReadType readType;
    private String slotId;
    private String sessionId;

    public CloudSaveReadRequest(String key, Double encodedSize, String requestSessionId, Double size, CloudSaveRequestStatus status, CloudSaveReadType readType, String slotId, String sessionId) {
        // The context type is a static already assigned during class initialization, which
        // precedes any construction.
        this.addContextType(CloudSaveReadRequest.cloudSaveReadRequestContextType);

        this.key = key;
        this.encodedSize = encodedSize;
        this.requestSessionId = requestSessionId;
        this.size = size;
        this.status = status;
        this.readType = readType;
        this.slotId = slotId;
        this.sessionId = sessionId;
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        JSONObject jsonObject = super.toJSONObject();

        ExtCLUtils.addStringToJson(jsonObject, CloudSaveReadRequest.keyKey, this.key);
        // Numeric values go through the object helper, unlike the string fields around them.
        ExtCLUtils.addObjectToJson(jsonObject, CloudSaveReadRequest.encodedSizeKey, this.encodedSize);
        ExtCLUtils.addStringToJson(jsonObject, CloudSaveReadRequest.requestSessionIdKey, this.requestSessionId);
        ExtCLUtils.addObjectToJson(jsonObject, CloudSaveReadRequest.sizeKey, this.size);
        ExtCLUtils.addObjectToJson(jsonObject, CloudSaveReadRequest.statusKey, this.status);
        ExtCLUtils.addObjectToJson(jsonObject, CloudSaveReadRequest.readTypeKey, this.readType);
        ExtCLUtils.addStringToJson(jsonObject, CloudSaveReadRequest.slotIdKey, this.slotId);
        ExtCLUtils.addStringToJson(jsonObject, CloudSaveReadRequest.sessionIdKey, this.sessionId);

        return jsonObject;
    }

    static String cloudSaveReadRequestContextType;

    static String keyKey;

    static String encodedSizeKey;

    static String requestSessionIdKey;

    static String sizeKey;

    static String statusKey;

    static String readTypeKey;

    static String slotIdKey;

    static String sessionIdKey;

    static {
        initCloudSaveReadRequestStatics(false);
    }

    /**
     * Runs from the static block with false; calling it again later reassigns all nine statics,
     * and every toJSONObject call after that uses the new names.
     */
    public static void initCloudSaveReadRequestStatics(boolean isCalledAsReentrant) {
        if (isCalledAsReentrant) {
            initCloudSaveReadRequestStatics(false);
        }

        cloudSaveReadRequestContextType = TimingEventArgs.decryptString("");
        keyKey = TimingEventArgs.decryptString("");
        encodedSizeKey = TimingEventArgs.decryptString("");
        requestSessionIdKey = TimingEventArgs.decryptString("");
        sizeKey = TimingEventArgs.decryptString("");
        statusKey = TimingEventArgs.decryptString("");
        readTypeKey = TimingEventArgs.decryptString("");
        slotIdKey = TimingEventArgs.decryptString("");
        sessionIdKey = TimingEventArgs.decryptString("");
    }
}
