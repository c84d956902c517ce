package com.netflix.cl.model;

/**
 * The phase of a trace event in the trace event format: X, a complete event with a duration.
 */
public enum TraceEventFormatTypeX {
    X
}
