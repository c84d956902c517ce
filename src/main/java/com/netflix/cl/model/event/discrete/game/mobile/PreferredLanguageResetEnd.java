/*
 * Logs the end of a preferred-language reset request. It adds no fields of its own: the
 * constructor hands every outcome value to RequestEndEvent, which serializes them, and then adds
 * this event's context type from a static string set when the class loads.
 */
package com.netflix.cl.model.event.discrete.game.mobile;

import com.netflix.cl.model.TimingEventArgs;

/**
 * Resetting the preferred language ended.
 */
public class PreferredLanguageResetEnd extends RequestEndEvent {

    public PreferredLanguageResetEnd(String errorMessage, Boolean cached, Long attempts, String errorCode, Long latencyMs, String requestId, String sessionId) {
        super(errorMessage, cached, attempts, errorCode, latencyMs, requestId, sessionId);
        this.addContextType(PreferredLanguageResetEnd.preferredLanguageResetEndContextType);
    }

    static String preferredLanguageResetEndContextType;

    static {
        initPreferredLanguageResetEndStatics(false);
    }

    /**
     * Passing true runs the assignment once in a nested call with false and then again, so the
     * field ends up with the same decryptString result either way.
     */
    public static void initPreferredLanguageResetEndStatics(boolean isCalledAsReentrant) {
        if (isCalledAsReentrant) {
            initPreferredLanguageResetEndStatics(false);
        }

        preferredLanguageResetEndContextType = TimingEventArgs.decryptString("");
    }
}
