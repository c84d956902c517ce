package com.netflix.cl.model.game;

/**
 * The area an error occurred in.
 */
public enum ErrorType {
    auth,
    config,
    drm,
    identity,
    leaderboardApi,
    network,
    notification,
    statsApi
}
