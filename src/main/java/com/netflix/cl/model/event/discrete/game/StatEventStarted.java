/*
 * Records the start of a stats operation with a StatItem, a StatsService and a String session id,
 * on top of the base event. A static block sets the context type and three keys before first use.
 * The constructor tags the event, and toJSONObject appends the three values.
 */
package com.netflix.cl.model.event.discrete.game;

import com.netflix.cl.model.TimingEventArgs;
import com.netflix.cl.model.event.discrete.DiscreteEvent;
import com.netflix.cl.model.game.StatItem;
import com.netflix.cl.model.game.StatsService;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A stats operation started.
 */
public class StatEventStarted extends DiscreteEvent {

    private StatItem item;
    private StatsService service;
    private String sessionId;

    public StatEventStarted(StatItem item, StatsService service, String sessionId) {
        this.addContextType(StatEventStarted.statEventStartedContextType);

        this.item = item;
        this.service = service;
        this.sessionId = sessionId;
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        JSONObject jsonObject = super.toJSONObject();

        // The keys are read from this class's static fields, which are separate from
        // StatEventCompleted's, even where the names match.
        ExtCLUtils.addObjectToJson(jsonObject, StatEventStarted.itemKey, this.item);
        ExtCLUtils.addObjectToJson(jsonObject, StatEventStarted.serviceKey, this.service);
        ExtCLUtils.addStringToJson(jsonObject, StatEventStarted.sessionIdKey, this.sessionId);

        return jsonObject;
    }

    static String statEventStartedContextType;

    static String itemKey;

    static String serviceKey;

    static String sessionIdKey;

    static {
        initStatEventStartedStatics(false);
    }

    /**
     * With true, the method recurses once with false and then sets the four fields again.
     */
    public static void initStatEventStartedStatics(boolean isCalledAsReentrant) {
        if (isCalledAsReentrant) {
            initStatEventStartedStatics(false);
        }

        statEventStartedContextType = TimingEventArgs.decryptString("");
        itemKey = TimingEventArgs.decryptString("");
        serviceKey = TimingEventArgs.decryptString("");
        sessionIdKey = TimingEventArgs.decryptString("");
    }
}
