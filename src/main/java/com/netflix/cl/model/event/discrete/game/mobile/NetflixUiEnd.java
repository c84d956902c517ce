/*
 * End-of-request event for the SDK UI shown for player access. It adds an access status, an
 * AppView and an access message to the request fields of RequestEndEvent. The seven shared values
 * go to the superclass constructor, and the three extra values are stored here. toJSONObject
 * appends them after the superclass JSON is built. The static block runs initNetflixUiEndStatics
 * at load to assign the four statics.
 */
package com.netflix.cl.model.event.discrete.game.mobile;

import com.netflix.cl.model.AppView;
import com.netflix.cl.model.TimingEventArgs;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK's UI shown for player access closed.
 */
public class NetflixUiEnd extends RequestEndEvent {

    private String accessStatus;
    /**
     * An AppView object, written through addObjectToJson rather than the string helper.
     */
    private AppView view;
    private String accessMessage;

    public NetflixUiEnd(String accessStatus, AppView view, String accessMessage, String errorMessage, Boolean cached, Long attempts, String errorCode, Long latencyMs, String requestId, String sessionId) {
        // Java requires the super call first, so this context type is added after
        // RequestEndEvent's constructor has finished.
        super(errorMessage, cached, attempts, errorCode, latencyMs, requestId, sessionId);
        this.addContextType(NetflixUiEnd.netflixUiEndContextType);

        this.accessStatus = accessStatus;
        this.view = view;
        this.accessMessage = accessMessage;
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        // Starts from the RequestEndEvent JSON, so the three entries extend the request fields.
        JSONObject jsonObject = super.toJSONObject();

        ExtCLUtils.addStringToJson(jsonObject, NetflixUiEnd.accessStatusKey, this.accessStatus);
        ExtCLUtils.addObjectToJson(jsonObject, NetflixUiEnd.viewKey, this.view);
        ExtCLUtils.addStringToJson(jsonObject, NetflixUiEnd.accessMessageKey, this.accessMessage);

        return jsonObject;
    }

    static String netflixUiEndContextType;

    static String accessStatusKey;

    static String viewKey;

    static String accessMessageKey;

    static {
        initNetflixUiEndStatics(false);
    }

    /**
     * A true flag makes a nested call with false, and the four assignments then run a second time
     * here.
     */
    public static void initNetflixUiEndStatics(boolean isCalledAsReentrant) {
        if (isCalledAsReentrant) {
            initNetflixUiEndStatics(false);
        }

        netflixUiEndContextType = TimingEventArgs.decryptString("");
        accessStatusKey = TimingEventArgs.decryptString("");
        viewKey = TimingEventArgs.decryptString("");
        accessMessageKey = TimingEventArgs.decryptString("");
    }
}
