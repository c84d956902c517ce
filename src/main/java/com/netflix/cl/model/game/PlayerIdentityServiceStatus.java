package com.netflix.cl.model.game;

/**
 * How a player identities request ended.
 */
public enum PlayerIdentityServiceStatus {
    ok,
    errorNetwork,
    errorPlatformNotInitialized,
    errorLimitExceeded,
    errorUnknown
}
