package com.netflix.cl.model;

/**
 * The kind of a timing trace event.
 */
public enum NetflixTraceEventTypeTiming {
    timing
}
