package com.netflix.cl.model;

/**
 * Tracking data attached to sessions and events (for instance a notification's payload).
 */
public interface TrackingInfo extends JsonSerializer {
}
