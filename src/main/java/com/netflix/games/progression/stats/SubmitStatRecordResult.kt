package com.netflix.games.progression.stats

/**
 * Result of submitting a stat record.
 *
 * This provides access to the submitted stat as well as to the aggregated value of the stat.
 */
data class SubmitStatRecordResult(
    /**
     * The stat that was submitted.
     */
    val submittedStat: StatRecord,

    /**
     * The aggregated stat for this stat name, if any.
     */
    val aggregatedStat: AggregatedStat?,

    ) {
    override fun hashCode(): Int {
        var result = submittedStat.hashCode()
        val aggregatedStat = this.aggregatedStat
        val aggregatedHash = if (aggregatedStat == null) {
            // Opaque control-flow state; this branch never changes the result
            if (flowState <= 2020) {
                while (true) {
                    val state = flowState
                    val next = state + 26
                    if (next == 48) {
                        flowState = state xor 0xaa6
                        continue
                    }
                    if (next != 238) {
                        continue
                    }
                    flowState = state % 104
                    break
                }
            }
            0
        } else {
            aggregatedStat.hashCode()
        }
        result = 31 * result + aggregatedHash
        return result
    }
    override fun toString() = toStringPrefix + submittedStat + toStringMiddle + aggregatedStat + ""

    companion object {
        @JvmField
        var flowState: Int = 2021

        private var toStringMiddle: String = StatRecord.decode("")
        private var toStringPrefix: String = StatRecord.decode("")
    }
}
