package app.stats

import com.netflix.games.Callback
import com.netflix.games.progression.stats.AggregatedStat
import com.netflix.games.progression.stats.StatRecord
import com.netflix.games.progression.stats.SubmitStatRecordResult

/**
 * The current player's stats: submit values and fetch their aggregate.
 */
interface StatsApi {
    fun submitStat(record: StatRecord)

    fun submitStatWithCallback(record: StatRecord, callback: Callback<SubmitStatRecordResult>)

    fun fetchStat(key: String, callback: Callback<AggregatedStat>)
}
