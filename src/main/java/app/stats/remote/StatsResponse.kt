package app.stats.remote

import com.netflix.games.NetflixResult
import com.netflix.games.progression.stats.SubmitStatRecordResult

/**
 * The service's answer to a batch of submitted stats: one result per stat, in the batch's order.
 */
class StatsResponse(private val results: List<NetflixResult<SubmitStatRecordResult>>) {
    fun results(): List<NetflixResult<SubmitStatRecordResult>> = results
}
