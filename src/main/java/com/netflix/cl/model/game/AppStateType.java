package com.netflix.cl.model.game;

/**
 * The app states an app state change goes between.
 */
public enum AppStateType {
    foregrounded,
    backgrounded
}
