package com.netflix.cl.model;

/**
 * The kind of a sample trace event.
 */
public enum NetflixTraceEventTypeSample {
    sample
}
