package com.netflix.cl.model;

/**
 * The kind of a data access trace event.
 */
public enum NetflixTraceEventTypeDataAccess {
    graphql
}
