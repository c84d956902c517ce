/*
 * End-of-request event for the legacy access token request. It forwards all seven request values
 * to RequestEndEvent and adds only its own context type, so it does not override toJSONObject.
 */
package com.netflix.cl.model.event.discrete.game.mobile;

import com.netflix.cl.model.TimingEventArgs;

/**
 * The game's request for the legacy access token ended.
 */
public class LegacyNetflixAccessTokenGetEnd extends RequestEndEvent {

    public LegacyNetflixAccessTokenGetEnd(String errorMessage, Boolean cached, Long attempts, String errorCode, Long latencyMs, String requestId, String sessionId) {
        // The super call runs first, and only then is this class's context type added.
        super(errorMessage, cached, attempts, errorCode, latencyMs, requestId, sessionId);
        this.addContextType(LegacyNetflixAccessTokenGetEnd.legacyNetflixAccessTokenGetEndContextType);
    }

    static String legacyNetflixAccessTokenGetEndContextType;

    static {
        initLegacyNetflixAccessTokenGetEndStatics(false);
    }

    public static void initLegacyNetflixAccessTokenGetEndStatics(boolean isCalledAsReentrant) {
        if (isCalledAsReentrant) {
            initLegacyNetflixAccessTokenGetEndStatics(false);
        }

        legacyNetflixAccessTokenGetEndContextType = TimingEventArgs.decryptString("");
    }
}
