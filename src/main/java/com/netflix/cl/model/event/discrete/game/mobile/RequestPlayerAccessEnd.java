/*
 * Logs the end of a player access request that did not show the SDK's UI. On top of
 * RequestEndEvent's outcome fields it carries an access status, an AppView and an access message.
 * The constructor passes the outcome values up, adds the context type and stores the three extras.
 * toJSONObject appends them after the base class has written its fields. The keys come from static
 * strings set through initRequestPlayerAccessEndStatics when the class loads.
 */
package com.netflix.cl.model.event.discrete.game.mobile;

import com.netflix.cl.model.AppView;
import com.netflix.cl.model.TimingEventArgs;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A player access request ended without showing the SDK's UI.
 */
public class RequestPlayerAccessEnd extends RequestEndEvent {

    private String accessStatus;
    private AppView view;
    private String accessMessage;

    public RequestPlayerAccessEnd(String accessStatus, AppView view, String accessMessage, String errorMessage, Boolean cached, Long attempts, String errorCode, Long latencyMs, String requestId, String sessionId) {
        super(errorMessage, cached, attempts, errorCode, latencyMs, requestId, sessionId);
        this.addContextType(RequestPlayerAccessEnd.requestPlayerAccessEndContextType);

        this.accessStatus = accessStatus;
        this.view = view;
        this.accessMessage = accessMessage;
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        JSONObject jsonObject = super.toJSONObject();

        ExtCLUtils.addStringToJson(jsonObject, RequestPlayerAccessEnd.accessStatusKey, this.accessStatus);
        // The view is an AppView object, so it goes through addObjectToJson, while the two
        // neighbouring strings use addStringToJson.
        ExtCLUtils.addObjectToJson(jsonObject, RequestPlayerAccessEnd.viewKey, this.view);
        ExtCLUtils.addStringToJson(jsonObject, RequestPlayerAccessEnd.accessMessageKey, this.accessMessage);

        return jsonObject;
    }

    static String requestPlayerAccessEndContextType;

    static String accessStatusKey;

    static String viewKey;

    static String accessMessageKey;

    static {
        initRequestPlayerAccessEndStatics(false);
    }

    /**
     * A true argument runs the four assignments in a nested call with false and then again; the
     * final values do not differ.
     */
    public static void initRequestPlayerAccessEndStatics(boolean isCalledAsReentrant) {
        if (isCalledAsReentrant) {
            initRequestPlayerAccessEndStatics(false);
        }

        requestPlayerAccessEndContextType = TimingEventArgs.decryptString("");
        accessStatusKey = TimingEventArgs.decryptString("");
        viewKey = TimingEventArgs.decryptString("");
        accessMessageKey = TimingEventArgs.decryptString("");
    }
}
