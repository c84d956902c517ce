package com.netflix.games.progression.stats

/**
 * The aggregated value of a stat.
 */
data class AggregatedStat(
    /**
     * The name of the stat
     */
    val name: String,

    /**
     * The total aggregated value of the stat
     */
    val value: Int,
) {
    override fun toString() = toStringPrefix + name + toStringMiddle + value + ""
    companion object {
        private var toStringPrefix: String = StatRecord.decode("")
        private var toStringMiddle: String = StatRecord.decode("")
    }
}
