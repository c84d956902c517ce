/*
 * Timer task ending a stat fetch with TIMEOUT: it claims the shared callback, answers it on the
 * main thread and logs the error for the key.
 */
package app.stats

import app.stats2.StatsReporter
import com.netflix.games.Callback
import com.netflix.games.NetflixResult
import com.netflix.games.errors.ErrorCodes
import com.netflix.games.progression.stats.AggregatedStat
import java.util.TimerTask
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * Ends a fetch of [key] with a timeout unless its answer already took the callback.
 */
class FetchTimeoutTask(
    private val callbackRef: AtomicReference<Callback<AggregatedStat>?>,
    private val submitter: StatsSubmitter,
    private val key: String
) : TimerTask() {

    override fun run() {
        // Swapping in null claims the callback, so only one of timeout and answer delivers; if it
        // is already taken, nothing happens.
        val callback = callbackRef.getAndSet(null) ?: return
        MainScope().launch { callback.onResult(NetflixResult.withError(ErrorCodes.Common.TIMEOUT)) }
        (submitter.logger as StatsReporter).logStatError(key, ErrorCodes.Common.TIMEOUT)
    }
}
