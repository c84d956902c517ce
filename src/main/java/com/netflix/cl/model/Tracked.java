package com.netflix.cl.model;

/**
 * A model object that carries tracking info.
 */
public interface Tracked {

    TrackingInfo trackingInfo();
}
