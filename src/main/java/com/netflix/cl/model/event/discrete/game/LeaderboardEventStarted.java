/*
 * Records the start of a leaderboard operation. It carries the leaderboard's name, the
 * LeaderboardService involved and a String session id. A static block fills the context type and
 * three keys before any instance is made. The constructor tags the event, and toJSONObject writes
 * the name and session id through the string helper and the service through the object helper.
 */
package com.netflix.cl.model.event.discrete.game;

import com.netflix.cl.model.TimingEventArgs;
import com.netflix.cl.model.event.discrete.DiscreteEvent;
import com.netflix.cl.model.game.LeaderboardService;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A leaderboard operation started.
 */
public class LeaderboardEventStarted extends DiscreteEvent {

    private String leaderboardName;
    private LeaderboardService service;
    private String sessionId;

    /**
     * The context type is added before the fields are stored. It depends only on the static field,
     * not on the arguments.
     */
    public LeaderboardEventStarted(String leaderboardName, LeaderboardService service, String sessionId) {
        this.addContextType(LeaderboardEventStarted.leaderboardEventStartedContextType);

        this.leaderboardName = leaderboardName;
        this.service = service;
        this.sessionId = sessionId;
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        JSONObject jsonObject = super.toJSONObject();

        // The fields are written in the order name, service, session id, into the object returned
        // by super.toJSONObject().
        ExtCLUtils.addStringToJson(jsonObject, LeaderboardEventStarted.leaderboardNameKey, this.leaderboardName);
        ExtCLUtils.addObjectToJson(jsonObject, LeaderboardEventStarted.serviceKey, this.service);
        ExtCLUtils.addStringToJson(jsonObject, LeaderboardEventStarted.sessionIdKey, this.sessionId);

        return jsonObject;
    }

    static String leaderboardEventStartedContextType;

    static String leaderboardNameKey;

    static String serviceKey;

    static String sessionIdKey;

    static {
        initLeaderboardEventStartedStatics(false);
    }

    /**
     * With true, the call recurses with false and then reassigns the four fields, so each is set
     * twice.
     */
    public static void initLeaderboardEventStartedStatics(boolean isCalledAsReentrant) {
        if (isCalledAsReentrant) {
            initLeaderboardEventStartedStatics(false);
        }

        leaderboardEventStartedContextType = TimingEventArgs.decryptString("");
        leaderboardNameKey = TimingEventArgs.decryptString("");
        serviceKey = TimingEventArgs.decryptString("");
        sessionIdKey = TimingEventArgs.decryptString("");
    }
}
