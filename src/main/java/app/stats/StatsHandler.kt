package app.stats

import android.os.Handler
import android.os.Looper

/**
 * The handler of [submitter]'s background thread: sends stored stats and runs fetches in turn.
 */
class StatsHandler(looper: Looper, @JvmField val submitter: StatsSubmitter) : Handler(looper)
