/*
 * Records the end of a stats operation. It carries the StatItem and StatsService also used by
 * StatEventStarted, plus a count, an error string and a session id. Static fields hold the context
 * type and five keys, set by the static block at class initialization. The constructor tags the
 * event, and toJSONObject adds the five values to the base JSON.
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
 * A stats operation ended.
 */
public class StatEventCompleted extends DiscreteEvent {

    private StatItem item;
    private StatsService service;
    private Long count;
    private String error;
    private String sessionId;

    /**
     * The constructor does not tie count to error. Both, either or neither may be null, and each
     * is stored as given.
     */
    public StatEventCompleted(StatItem item, StatsService service, Long count, String error, String sessionId) {
        this.addContextType(StatEventCompleted.statEventCompletedContextType);

        this.item = item;
        this.service = service;
        this.count = count;
        this.error = error;
        this.sessionId = sessionId;
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        JSONObject jsonObject = super.toJSONObject();

        // Item, service and the Long count use the generic object helper. Error and session id use
        // the string helper, in that order.
        ExtCLUtils.addObjectToJson(jsonObject, StatEventCompleted.itemKey, this.item);
        ExtCLUtils.addObjectToJson(jsonObject, StatEventCompleted.serviceKey, this.service);
        ExtCLUtils.addObjectToJson(jsonObject, StatEventCompleted.countKey, this.count);
        ExtCLUtils.addStringToJson(jsonObject, StatEventCompleted.errorKey, this.error);
        ExtCLUtils.addStringToJson(jsonObject, StatEventCompleted.sessionIdKey, this.sessionId);

        return jsonObject;
    }

    static String statEventCompletedContextType;

    static String itemKey;

    static String serviceKey;

    static String countKey;

    static String errorKey;

    static String sessionIdKey;

    static {
        initStatEventCompletedStatics(false);
    }

    /**
     * Passing true runs the six assignments twice: once through the recursive call with false and
     * once afterwards.
     */
    public static void initStatEventCompletedStatics(boolean isCalledAsReentrant) {
        if (isCalledAsReentrant) {
            initStatEventCompletedStatics(false);
        }

        statEventCompletedContextType = TimingEventArgs.decryptString("");
        itemKey = TimingEventArgs.decryptString("");
        serviceKey = TimingEventArgs.decryptString("");
        countKey = TimingEventArgs.decryptString("");
        errorKey = TimingEventArgs.decryptString("");
        sessionIdKey = TimingEventArgs.decryptString("");
    }
}
