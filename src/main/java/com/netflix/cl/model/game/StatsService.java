package com.netflix.cl.model.game;

/**
 * The stats operation an event belongs to.
 */
public enum StatsService {
    submitStat,
    submitStatNow,
    fetchAggregatedStat
}
