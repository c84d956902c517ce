/*
 * Abstract event for messages the game logs, carrying a name, session id, category, message and
 * severity on top of what DiscreteEvent records. The constructor tags each instance with a
 * class-wide context type and stores the five values, and toJSONObject appends them to the
 * superclass JSON under five static keys. The keys and the context type are statics shared by
 * every instance. initInGameEventBaseStatics assigns them, and the static block runs it when the
 * class loads, so they are set before any constructor or serialization reads them.
 */
package com.netflix.cl.model.event.discrete.game.inGame;

import com.netflix.cl.model.TimingEventArgs;
import com.netflix.cl.model.event.discrete.DiscreteEvent;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base type of the events the game itself logs.
 */
public abstract class InGameEventBase extends DiscreteEvent {

    private String eventName;
    private String sessionId;
    private String category;
    private String message;
    private EVENT_SEVERITY severity;

    public InGameEventBase(String eventName, String sessionId, String category, String message, EVENT_SEVERITY severity) {
        // Class initialization completes before any instance is constructed, so the static context
        // type read here has already been assigned by the static block.
        this.addContextType(InGameEventBase.inGameEventBaseContextType);

        this.eventName = eventName;
        this.sessionId = sessionId;
        this.category = category;
        this.message = message;
        this.severity = severity;
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        // Starts from the superclass object so these five entries are added alongside its fields
        // instead of replacing them.
        JSONObject jsonObject = super.toJSONObject();

        ExtCLUtils.addStringToJson(jsonObject, InGameEventBase.eventNameKey, this.eventName);
        ExtCLUtils.addStringToJson(jsonObject, InGameEventBase.sessionIdKey, this.sessionId);
        ExtCLUtils.addStringToJson(jsonObject, InGameEventBase.categoryKey, this.category);
        ExtCLUtils.addStringToJson(jsonObject, InGameEventBase.messageKey, this.message);
        // Severity is an enum value, not a String, so it goes through addObjectToJson while the
        // other four use the string helper.
        ExtCLUtils.addObjectToJson(jsonObject, InGameEventBase.severityKey, this.severity);

        return jsonObject;
    }

    /**
     * How severe an in-game event is.
     */
    public enum EVENT_SEVERITY {
        ;
    }

    /**
     * Read once per instance in the constructor, so reassigning it later only affects events built
     * afterwards.
     */
    static String inGameEventBaseContextType;

    static String eventNameKey;

    static String sessionIdKey;

    static String categoryKey;

    static String messageKey;

    static String severityKey;

    static {
        initInGameEventBaseStatics(false);
    }

    public static void initInGameEventBaseStatics(boolean isCalledAsReentrant) {
        if (isCalledAsReentrant) {
            // A true flag first makes a nested call with false, so the six assignments below run
            // in that call and then once more here.
            initInGameEventBaseStatics(false);
        }

        inGameEventBaseContextType = TimingEventArgs.decryptString("");
        eventNameKey = TimingEventArgs.decryptString("");
        sessionIdKey = TimingEventArgs.decryptString("");
        categoryKey = TimingEventArgs.decryptString("");
        messageKey = TimingEventArgs.decryptString("");
        severityKey = TimingEventArgs.decryptString("");
    }
}
