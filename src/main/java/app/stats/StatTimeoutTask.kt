package app.stats

import com.netflix.games.NetflixResult
import com.netflix.games.errors.ErrorCodes
import java.util.TimerTask
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * Ends the request for [key] with a timeout when no answer came in time; the stat itself stays
 * stored and is sent later.
 */
class StatTimeoutTask(private val submitter: StatsSubmitter, private val key: String) : TimerTask() {

    override fun run() {
        val pending = submitter.pendingStats.remove(key) ?: return
        val callback = pending.callback ?: return
        MainScope().launch { callback.onResult(NetflixResult.withError(ErrorCodes.Common.TIMEOUT)) }
    }
}
