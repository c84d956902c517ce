package com.netflix.cl.model;

/**
 * The category of a performance trace event.
 */
public enum NetflixTraceCategory {
    device
}
