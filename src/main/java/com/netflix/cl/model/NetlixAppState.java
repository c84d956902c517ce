package com.netflix.cl.model;

/**
 * Whether the app was in the foreground or the background during a trace.
 */
public enum NetlixAppState {
    foreground,
    background
}
