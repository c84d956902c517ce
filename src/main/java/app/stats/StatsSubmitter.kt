/*
 * Queues stat records per profile in a Room table and sends them in batches from a background
 * handler thread, reporting each outcome through callbacks and analytics events. submitStat and
 * submitStatWithCallback map a record to a Stat and log a start event. They then insert it on the
 * single-thread executor and post one send pass keyed by the profile GUID; the callback variant
 * also registers a PendingStat with its own timer. submitPending loads the profile's stored stats,
 * sends them and routes each result through handleResult, which removes the pending entry, cancels
 * its timer and calls notifyCallback. fetchStat runs one lookup on the handler thread and shares
 * its callback with FetchTimeoutTask through an AtomicReference that completeFetch clears after
 * use, while profile refreshes delete stored stats of profiles no longer listed.
 */
package app.stats

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkRequest
import android.os.HandlerThread
import androidx.room.RoomSQLiteQuery
import androidx.room.util.query as dbQuery
import app.errors.ErrorReporter
import app.errors.ErrorReporterProvider
import app.stats.remote.StatsClient
import app.stats.remote.StatsClientHolder
import app.stats.remote.StatsResponse
import app.stats.room.StatsDao2
import app.stats.room.StatsRepository
import app.stats2.StatsLogger
import app.stats2.StatsReporter
import com.netflix.cl.Logger
import com.netflix.cl.model.ErrorDetails
import com.netflix.cl.model.event.discrete.game.ErrorOccurred
import com.netflix.cl.model.event.discrete.game.StatEventCompleted
import com.netflix.cl.model.event.discrete.game.StatEventStarted
import com.netflix.cl.model.game.ErrorType
import com.netflix.cl.model.game.StatItem
import com.netflix.cl.model.game.StatsService
import com.netflix.games.Callback
import com.netflix.games.NetflixResult
import com.netflix.games.errors.ErrorCodes
import com.netflix.games.progression.stats.AggregatedStat
import com.netflix.games.progression.stats.StatRecord
import com.netflix.games.progression.stats.SubmitStatRecordResult
import com.netflix.games.progression.stats.StatsException
import com.netflix.games.progression.stats.db.Stat
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.service.NetflixPlatform
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.service.user.UserStatusListener
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import unnamed._u6e8u6e6u6e4
import java.util.ArrayList
import java.util.LinkedHashSet
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicReference

/**
 * Collects stats, persists them to Room, and submits them to the stats service.
 *
 * Lifecycle:
 *  1. [submitStat] → saves via [saveStat] → schedules a send on [handler].
 *  2. The handler thread loads the profile's stats via [StatsRepository.findStats] and sends them via [StatsClientHolder].
 *  3. Results arrive via [handleResult] → callback.
 */
class StatsSubmitter(
    statsReporter: StatsReporter,
    context: Context,
    platform: NetflixPlatform,
    val timeoutMs: Long,
    statsFactory: Function2<*, *, *>?,
    val agentFactory: (UserAgent) -> StatsClient
) : StatsApi, ProfileChangeListener {
    /**
     * Holds what handleResult and cancelAll need for one callback request: the caller's callback,
     * the stat it reports on, and the timer task to cancel once a result or cancellation arrives.
     */
    data class PendingStat(val callback: Callback<SubmitStatRecordResult>?, val stat: Stat, val task: TimerTask)

    /**
     * Defaults: a 30000 ms timeout, no stats factory (so the repository is built with its
     * two-argument constructor), and Companion::createClient as the fetch client factory.
     */
    constructor(statsReporter: StatsReporter, context: Context, platform: NetflixPlatform) : this(
        statsReporter,
        context,
        platform,
        30000L,
        null,
        Companion::createClient
    )

    /**
     * The reporter itself; the code casts it back to StatsReporter wherever a game play session id
     * or logStatError is needed.
     */
    val logger: StatsLogger = statsReporter

    // One active stat request per key
    val pendingStats = ConcurrentHashMap<String, PendingStat>()

    /**
     * Read from caller, executor and handler threads; while it is null validateProfile yields -2
     * and submitted stats are mapped with the fallback profile string.
     */
    var userAgent: UserAgent? = null
    /**
     * One worker thread, so inserts, the cancelAll pass and purges run in submission order, and a
     * stat's insert always finishes before the send pass it posts.
     */
    val executor: ExecutorService = Executors.newSingleThreadExecutor()
    /**
     * Assigned by registerNetworkCallback during init.
     */
    lateinit var networkCallback: ConnectivityCallback
    var userStatusListener: UserStatusListener? = null

    val repository: StatsRepository
    val handler: StatsHandler

    /**
     * The repository constructor is chosen by whether a stats factory was supplied.
     */
    init {
        this.repository = if (statsFactory != null) {
            StatsRepository(context, statsReporter, statsFactory)
        } else {
            StatsRepository(context, statsReporter)
        }
        platform.addListener(PlatformListener(this))

        // Background handler that sends pending stats and runs fetches.
        val handlerThread = HandlerThread(c_2.eSc(""))
        // The thread must be started before its looper is read for StatsHandler; an unstarted
        // HandlerThread has no looper.
        handlerThread.start()
        this.handler = StatsHandler(
            handlerThread.looper,
            this
        )

        // Runs last in init, after repository and handler are assigned, so this is fully set up
        // when handed to ConnectivityCallback.
        registerNetworkCallback(context)
    }

    /**
     * Returns null when a request may proceed, otherwise an error code: -2 with no user agent, -3
     * when the agent has no current profile, -4 when a label is given and differs from the current
     * GUID. Example: current profile "A" with label "B" gives -4; label null or "A" gives null.
     */
    private fun validateProfile(label: String?): Int? {
        val agent = this.userAgent
        if (agent == null) {
            return -2
        } else if (agent.getCurrentProfileGuid() != null) {
            if (label == null) return null
            val agent2 = this.userAgent
            if (agent2!!.getCurrentProfileGuid() == label) return null
            return -4
        }
        return -3
    }

    // ==================== Profile / handler ====================
    override fun refreshProfiles() {
        Log.d(c_2.eSc(_u6e8u6e6u6e4.`_۟ۦۥ`(19263)), c_2.eSc(""))
        // Does nothing when there is no agent or the profile list is null; otherwise gathers every
        // non-null profile GUID and hands the set to purgeStaleStats.
        val agent = this.userAgent
        if (agent != null) {
            val all = agent.getAllProfiles()
            if (all != null) {
                // A LinkedHashSet drops duplicate GUIDs.
                val guids = LinkedHashSet<String>()
                for (profile in all) {
                    profile.profileGuid?.let { guids.add(it) }
                }

                // Runs on the executor because the purge queries and deletes rows.
                this.executor.submit(Runnable { purgeStaleStats(this, guids) })
            }
        }
    }

    /**
     * Every pending entry has its timer cancelled and its callback notified with errorCode, marked
     * as an instant request; the map is then cleared and the cancelled stats are passed to saveAll
     * on the executor.
     */
    fun cancelAll(errorCode: Int) {
        Log.d(c_2.eSc(_u6e8u6e6u6e4.`_۟ۦۥ`(19263)), c_2.eSc(""))
        val cancelled = ArrayList<Stat>()
        val pendingValues = this.pendingStats.values

        for (pending in pendingValues) {
            val stat = pending.stat
            Log.d(
                c_2.eSc(_u6e8u6e6u6e4.`_۟ۦۥ`(19263)),
                StringBuilder(c_2.eSc("")).append(stat).toString()
            )
            pending.task.cancel()
            // isInstant true makes the completion event report StatsService.submitStatNow.
            this.notifyCallback(NetflixResult.withError(errorCode), stat, true, pending.callback)
            cancelled.add(stat)
        }

        this.pendingStats.clear()
        this.executor.submit(Runnable { saveAll(cancelled, this) })
        Log.d(c_2.eSc(_u6e8u6e6u6e4.`_۟ۦۥ`(19263)), c_2.eSc(""))
    }

    /**
     * Logs the failure, forwards the exception to ErrorReporter as handled, and emits an
     * ErrorOccurred event carrying the code's error string, the numeric code and the stack trace,
     * tagged with the session id.
     */
    fun reportError(code: Int, exception: Exception) {
        val msg = StringBuilder(c_2.eSc(""))
        Log.e(
            c_2.eSc(_u6e8u6e6u6e4.`_۟ۦۥ`(19263)),
            msg.append(code).append(c_2.eSc("")).append(exception).toString()
        )
        exception.printStackTrace()
        (ErrorReporterProvider.get() as ErrorReporter).logHandledException(exception)
        val reporter = this.logger as StatsReporter
        Logger.logEvent(
            ErrorOccurred(
                null,
                ErrorType.statsApi,
                ErrorDetails(
                    ErrorCodes.getErrorString(code),
                    code.toString(),
                    null,
                    Log.stackTrace(exception),
                    null
                ),
                reporter.getGamePlaySessionId()
            )
        )
    }

    /**
     * Builds a request from one capability and two transport types and registers networkCallback
     * for networks matching it.
     */
    private fun registerNetworkCallback(context: Context) {
        this.networkCallback = ConnectivityCallback(this)

        val networkRequest = NetworkRequest.Builder()
            .addCapability(12)
            .addTransportType(1)
            .addTransportType(0)
            .build() as NetworkRequest

        val connectivityManager =
            context.getSystemService(ConnectivityManager::class.java) as ConnectivityManager
        connectivityManager.registerNetworkCallback(networkRequest, this.networkCallback)
    }

    /**
     * If statusOf returns 0 the result is only logged. Otherwise the pending entry for the key is
     * removed and its timer cancelled, and the profile is checked against stat.label, with any
     * validation error replacing the network result. Example: a stat labelled "A" succeeds on the
     * server after the user switched to "B"; the callback still receives -4.
     */
    private fun handleResult(networkResult: NetflixResult<SubmitStatRecordResult>, stat: Stat) {
        if (this.repository.statusOf(stat) == 0) {
            val logTag = StringBuilder(c_2.eSc(""))
            Log.d(
                c_2.eSc(_u6e8u6e6u6e4.`_۟ۦۥ`(19263)),
                logTag.append(stat).append(c_2.eSc("")).toString()
            )
        } else {
            val statLabel = StringBuilder(c_2.eSc(""))
            Log.d(
                c_2.eSc(_u6e8u6e6u6e4.`_۟ۦۥ`(19263)),
                statLabel.append(stat).append(c_2.eSc("")).toString()
            )
            val pending = this.pendingStats.remove(stat.key)
            pending?.task?.cancel()

            val validationError = this.validateProfile(stat.label)
            val finalResult =
                if (validationError != null) NetflixResult.withError(validationError) else networkResult
            // isInstant is true only when a pending entry existed, so fire-and-forget stats report
            // StatsService.submitStat.
            this.notifyCallback(finalResult, stat, pending != null, pending?.callback)
        }
    }

    private fun notifyCallback(
        result: NetflixResult<SubmitStatRecordResult>,
        stat: Stat,
        isInstant: Boolean,
        callback: Callback<SubmitStatRecordResult>?
    ) {
        val tag = StringBuilder(c_2.eSc(""))
        Log.d(c_2.eSc(_u6e8u6e6u6e4.`_۟ۦۥ`(19263)), tag.append(stat).toString())

        if (callback != null) {
            // MainScope runs on the main dispatcher, so callers receive results on the main
            // thread, never on the handler or executor thread.
            MainScope().launch { callback.onResult(result) }
        } else {
            val sb = StringBuilder(c_2.eSc(""))
            Log.d(c_2.eSc(_u6e8u6e6u6e4.`_۟ۦۥ`(19263)), sb.append(stat).toString())
        }

        // The completion event is logged whether or not a callback exists; a successful result
        // passes a null code.
        logCompletion(result.error?.code, stat, isInstant)
    }

    /**
     * Fire-and-forget path with no callback and no timer.
     */
    override fun submitStat(record: StatRecord) {
        val tag = StringBuilder(c_2.eSc(""))
        Log.d(
            c_2.eSc(_u6e8u6e6u6e4.`_۟ۦۥ`(19263)),
            tag.append(record.name).append(c_2.eSc("")).append(record.value).append(')')
                .toString()
        )

        val profileGuid: String? = this.userAgent?.getCurrentProfileGuid()
        val mapper = StatMappers.INSTANCE
        val stat = mapper.toStat(record, profileGuid ?: c_2.eSc(_u6e8u6e6u6e4.`_۟ۦۥ`(19268)))

        val reporter = this.logger as StatsReporter
        Logger.logEvent(
            StatEventStarted(
                mapper.toStatItem(stat),
                StatsService.submitStat,
                reporter.getGamePlaySessionId()
            )
        )

        if (profileGuid == null) {
            // profileGuid is null only when there is no agent or no current profile, so
            // validateProfile(null) here yields -2 or -3 and nothing is stored; only the
            // completion event is logged.
            this.logCompletion(this.validateProfile(null), stat, false)
        } else {
            this.executor.submit(Runnable { dispatchStat(this, stat, profileGuid) })
        }
    }

    /**
     * [submitStat] but with a callback. Replaces any in-flight request for the same stat key.
     */
    override fun submitStatWithCallback(record: StatRecord, callback: Callback<SubmitStatRecordResult>) {
        val tag = StringBuilder(c_2.eSc(""))
        Log.d(
            c_2.eSc(_u6e8u6e6u6e4.`_۟ۦۥ`(19263)),
            tag.append(record.name).append(c_2.eSc("")).append(record.value).append(')')
                .toString()
        )

        val profileGuid: String? = this.userAgent?.getCurrentProfileGuid()
        val mapper = StatMappers.INSTANCE
        val stat = mapper.toStat(record, profileGuid ?: c_2.eSc(_u6e8u6e6u6e4.`_۟ۦۥ`(19268)))

        val reporter = this.logger as StatsReporter
        Logger.logEvent(
            StatEventStarted(
                mapper.toStatItem(stat),
                StatsService.submitStatNow,
                reporter.getGamePlaySessionId()
            )
        )

        if (profileGuid == null) {
            // Non-null for the same reason as in submitStat: a null GUID always gives -2 or -3.
            val error = this.validateProfile(null)!!
            this.notifyCallback(NetflixResult.withError(error), stat, true, callback)
        } else {
            // The timer is armed before the send is queued, so the timeout counts from submission;
            // putting the entry replaces any earlier one with the same key.
            val timeoutTask = StatTimeoutTask(this, stat.key)
            Timer(c_2.eSc("")).schedule(timeoutTask, this.timeoutMs)
            this.pendingStats[stat.key] = PendingStat(callback, stat, timeoutTask)
            val tag1 = StringBuilder(c_2.eSc(""))
            Log.d(c_2.eSc(_u6e8u6e6u6e4.`_۟ۦۥ`(19263)), tag1.append(stat.key).toString())
            // sendStat performs the same insert and send pass as dispatchStat; the pending entry
            // registered above is what lets handleResult reach the callback.
            this.executor.submit(Runnable { sendStat(this, stat, profileGuid) })
        }
    }

    /**
     * Inserts the stat in an explicit transaction on the calling thread;
     * assertNotSuspendingTransaction is Room's check that no coroutine transaction is active here.
     */
    private fun saveStat(stat: Stat) {
        val dao = this.repository.statsDao() as StatsDao2
        dao.database.assertNotSuspendingTransaction()
        dao.database.beginTransaction()
        try {
            dao.insertAdapter.insert(stat)
            dao.database.setTransactionSuccessful()
        } finally {
            // endTransaction in finally commits only if setTransactionSuccessful was reached,
            // otherwise rolls the insert back.
            dao.database.endTransaction()
        }

        val tag = StringBuilder(c_2.eSc(""))
        Log.d(c_2.eSc(_u6e8u6e6u6e4.`_۟ۦۥ`(19263)), tag.append(stat).toString())
    }

    /**
     * The error line is written only for a non-null code; the event maps a null code to 0 for its
     * error string and reports the stat's count and the service chosen by isInstant.
     */
    private fun logCompletion(errorCode: Int?, stat: Stat, isInstant: Boolean) {
        val tag = StringBuilder(c_2.eSc(""))
        Log.d(c_2.eSc(_u6e8u6e6u6e4.`_۟ۦۥ`(19263)), tag.append(stat).toString())
        if (errorCode != null) {
            val msg = StringBuilder(c_2.eSc(""))
            Log.e(
                c_2.eSc(_u6e8u6e6u6e4.`_۟ۦۥ`(19263)),
                msg.append(stat.category).append(c_2.eSc("")).append(stat.timestamp.toInt())
                    .append(c_2.eSc("")).append(errorCode).toString()
            )
        }
        val reporter = this.logger as StatsReporter
        Logger.logEvent(
            StatEventCompleted(
                StatMappers.INSTANCE.toStatItem(stat),
                if (isInstant) StatsService.submitStatNow else StatsService.submitStat,
                stat.count.toLong(),
                ErrorCodes.getErrorString(errorCode ?: 0),
                reporter.getGamePlaySessionId()
            )
        )
    }

    /**
     * Logs a start event, then either fails fast on the main thread when validateProfile reports
     * an error or arms a FetchTimeoutTask sharing cbRef and queues the fetch.
     */
    override fun fetchStat(key: String, callback: Callback<AggregatedStat>) {
        val cbRef = AtomicReference<Callback<AggregatedStat>?>(callback)

        val reporter = this.logger as StatsReporter
        Logger.logEvent(
            StatEventStarted(
                StatItem(key, null, ""),
                StatsService.fetchAggregatedStat,
                reporter.getGamePlaySessionId()
            )
        )

        val error = this.validateProfile(null)
        if (error != null) {
            val result = NetflixResult.withError<AggregatedStat>(error)
            MainScope().launch { callback.onResult(result) }
            (this.logger as StatsReporter).logStatError(key, error)
        } else {
            val timer = Timer()
            timer.schedule(FetchTimeoutTask(cbRef, this, key), this.timeoutMs)

            try {
                // A missing GUID throws here and is only logged; the fetch is still posted.
                val profileGuid = this.userAgent?.getCurrentProfileGuid()!!
                // Because this pass is posted at time 0 and the fetch below at the current time on
                // the same looper, the profile's stored stats are sent before the fetch runs.
                this.scheduleTimeout(profileGuid)
            } catch (exc: Exception) {
                Log.w(
                    c_2.eSc(_u6e8u6e6u6e4.`_۟ۦۥ`(19263)),
                    c_2.eSc("") + key,
                    arrayOf<Any>(exc)
                )
            }

            this.handler.post(Runnable { completeFetch(this, key, cbRef, timer) })
        }
    }

    /**
     * Despite its name, removes any queued handler work tokened by profileGuid and posts a fresh
     * submitPending with that token at uptime 0, so at most one send pass per profile waits.
     * Example: three submits for "A" before the handler runs leave one pass, which then reads all
     * three stored rows.
     */
    fun scheduleTimeout(profileGuid: String) {
        this.handler.removeCallbacksAndMessages(profileGuid)
        val pending = Runnable { submitPending(profileGuid, this) }
        this.handler.postAtTime(pending, profileGuid as Any, 0L)
    }

    companion object {
        /**
         * Default factory — creates a [StatsClient] from a [UserAgent].
         */
        fun createClient(agent: UserAgent): StatsClient {
            return StatsClient(agent)
        }

        // ==================== Background loop ====================
        private fun submitPending(profileGuid: String, manager: StatsSubmitter) {
            // Runs on the handler thread. The loop ends only when findStats returns an empty
            // batch, the current profile differs from profileGuid, or an exception is caught.
            val logTag = StringBuilder(c_2.eSc(""))
            Log.d(
                c_2.eSc(_u6e8u6e6u6e4.`_۟ۦۥ`(19263)),
                logTag.append(profileGuid).append(c_2.eSc("")).append(manager.userAgent?.getCurrentProfileGuid())
                    .toString()
            )

            while (true) {
                val batch = manager.repository.findStats(profileGuid)
                if (manager.userAgent?.getCurrentProfileGuid() != profileGuid || batch.isEmpty()) break
                try {
                    val sb = StringBuilder(c_2.eSc(""))
                    Log.d(c_2.eSc(_u6e8u6e6u6e4.`_۟ۦۥ`(19263)), sb.append(batch.size).toString())

                    val response = StatsClientHolder.factory.create(
                        manager.userAgent!!,
                        batch,
                        profileGuid
                    ) as StatsResponse

                    // Results are paired with the batch by position, so the response's order must
                    // follow the batch's order.
                    response.results().forEachIndexed { index, result ->
                        manager.handleResult(result, batch[index])
                    }
                } catch (exc: Exception) {
                    val excMsg = StringBuilder(c_2.eSc(""))
                    Log.d(c_2.eSc(_u6e8u6e6u6e4.`_۟ۦۥ`(19263)), excMsg.append(exc).toString())

                    // Stays -1 unless the exception is a StatsException carrying its own code.
                    var errorCode = -1
                    if (exc is StatsException) {
                        errorCode = exc.errorCode
                    }

                    // Stats without a pending callback are handled by code: with -8 and a
                    // retryable stat the row's count and version are updated and nothing is
                    // reported; with -7 they are skipped silently. All other stats, including
                    // every one with a callback, get handleResult with the error. Example: -8 on a
                    // retryable stat with count 2 writes count 3 and reports nothing.
                    for (statItem in batch) {
                        if (manager.pendingStats[statItem.key] == null) {
                            val mapper = StatMappers.INSTANCE
                            if (errorCode == -8 && mapper.isRetryable(statItem)) {
                                // Keep the stat for a later retry and bump its attempt count.
                                var version = statItem.version
                                // A version of 0 is replaced by the mapper's default before
                                // binding.
                                if (version == 0L) {
                                    version = mapper.defaultVersion()
                                }
                                val dao = manager.repository.statsDao() as StatsDao2
                                val key = statItem.key
                                // The prefix increment also changes the in-memory Stat's count,
                                // not just the bound value.
                                val count = ++statItem.count
                                dao.database.assertNotSuspendingTransaction()
                                val statement = dao.clearStatement.acquire()
                                statement.bindLong(1, count.toLong())
                                statement.bindLong(2, version)
                                statement.bindString(3, key)
                                dao.database.beginTransaction()
                                try {
                                    statement.executeUpdateDelete()
                                    dao.database.setTransactionSuccessful()
                                } finally {
                                    dao.database.endTransaction()
                                    // Releasing the shared statement in finally returns it to the
                                    // pool even when the update throws.
                                    dao.clearStatement.release(statement)
                                }
                                continue
                            }

                            if (errorCode == -7) {
                                continue
                            }
                        }

                        manager.handleResult(
                            NetflixResult.withError(errorCode),
                            statItem
                        )
                    }

                    // -7 is not forwarded to reportError; after any exception the loop stops,
                    // leaving remaining rows for a later pass.
                    if (errorCode != -7) {
                        manager.reportError(errorCode, exc)
                    }
                    break
                }
            }

            Log.d(c_2.eSc(_u6e8u6e6u6e4.`_۟ۦۥ`(19263)), c_2.eSc(""))
        }

        // ==================== Persistence & recovery ====================
        private fun saveAll(stats: List<Stat>, manager: StatsSubmitter) {
            // For each cancelled stat, logs it and queries repository.statusOf on the executor
            // thread.
            for (stat in stats) {
                val msg = StringBuilder(c_2.eSc(""))
                Log.d(
                    c_2.eSc(_u6e8u6e6u6e4.`_۟ۦۥ`(19263)),
                    msg.append(stat).append(c_2.eSc("")).toString()
                )
                manager.repository.statusOf(stat)
            }
        }

        private fun dispatchStat(manager: StatsSubmitter, stat: Stat, profileGuid: String) {
            // The insert must finish before the pass is posted, so the pass's findStats sees the
            // new row.
            manager.saveStat(stat)
            manager.scheduleTimeout(profileGuid)
        }

        // ==================== Send ====================
        private fun sendStat(manager: StatsSubmitter, stat: Stat, profileGuid: String) {
            manager.saveStat(stat)
            manager.scheduleTimeout(profileGuid)
        }

        // ==================== Fetch ====================
        private fun completeFetch(
            manager: StatsSubmitter,
            key: String,
            callbackRef: AtomicReference<Callback<AggregatedStat>?>,
            timer: Timer
        ) {
            // Runs on the handler thread; builds a client with agentFactory and fetches the key,
            // turning any exception, including a null userAgent on the !! below, into
            // reportError(-1) and a -1 result.
            Log.d(c_2.eSc(_u6e8u6e6u6e4.`_۟ۦۥ`(19263)), c_2.eSc(""))

            val result: NetflixResult<AggregatedStat> = try {
                val client = manager.agentFactory.invoke(manager.userAgent!!)
                client.fetch(key)
            } catch (exc: Exception) {
                val excMsg = StringBuilder(c_2.eSc(""))
                Log.w(
                    c_2.eSc(_u6e8u6e6u6e4.`_۟ۦۥ`(19263)),
                    excMsg.append(key).toString(),
                    arrayOf<Any>(exc)
                )
                manager.reportError(-1, exc)
                NetflixResult.withError(-1)
            }

            // The callback is read, then the shared reference cleared, so FetchTimeoutTask holding
            // the same reference finds null afterwards; the timer is cancelled too.
            val callback = callbackRef.get()
            if (callback != null) {
                MainScope().launch { callback.onResult(result) }
            }

            callbackRef.set(null)
            timer.cancel()

            // logStatError receives 0 on success.
            val errorCode = result.error?.code ?: 0
            (manager.logger as StatsReporter).logStatError(key, errorCode)
            Log.d(c_2.eSc(_u6e8u6e6u6e4.`_۟ۦۥ`(19263)), c_2.eSc(""))
        }

        /**
         * Reads the profile GUIDs of stored stats from the query's first column, collects every
         * stat whose GUID is not in activeGuids, deletes them in one transaction and emits a
         * completion event with -3 for each. Example: active {A} with rows for A and B deletes and
         * reports only B's stats.
         */
        private fun purgeStaleStats(manager: StatsSubmitter, activeGuids: Set<String>) {
            val dao = manager.repository.statsDao() as StatsDao2
            // No bind arguments; the query and cursor are both released in finally, even if
            // reading fails.
            val query = RoomSQLiteQuery.acquire(c_2.eSc(""), 0)
            dao.database.assertNotSuspendingTransaction()
            val cursor = dbQuery(dao.database, query, false, null)
            val staleProfiles = try {
                val guids = ArrayList<String>(cursor.count)
                while (cursor.moveToNext()) {
                    guids.add(cursor.getString(0))
                }
                guids
            } finally {
                cursor.close()
                query.release()
            }
            val removed = ArrayList<Stat>()

            for (guid in staleProfiles) {
                if (!activeGuids.contains(guid)) {
                    val stats = (manager.repository.statsDao() as StatsDao2).findStats(guid)
                    val msg = StringBuilder(c_2.eSc(""))
                    Log.d(
                        c_2.eSc(_u6e8u6e6u6e4.`_۟ۦۥ`(19263)),
                        msg.append(stats.size).append(c_2.eSc("")).append(guid).toString()
                    )
                    // filterIsInstance keeps only the Stat elements of the DAO result.
                    removed.addAll(stats.filterIsInstance<Stat>())
                }
            }

            if (removed.isNotEmpty()) {
                // The repository cache is reset before the rows are deleted.
                manager.repository.resetCache(null)
                val removeDao = manager.repository.statsDao() as StatsDao2
                removeDao.database.assertNotSuspendingTransaction()
                removeDao.database.beginTransaction()
                try {
                    removeDao.deleteAdapter.handleMultiple(removed)
                    removeDao.database.setTransactionSuccessful()
                } finally {
                    removeDao.database.endTransaction()
                }
                val msg = StringBuilder(c_2.eSc(""))
                Log.d(
                    c_2.eSc(_u6e8u6e6u6e4.`_۟ۦۥ`(19263)),
                    msg.append(removed.size).append(c_2.eSc("")).toString()
                )
            } else {
                Log.d(c_2.eSc(_u6e8u6e6u6e4.`_۟ۦۥ`(19263)), c_2.eSc(""))
            }

            for (stat in removed) {
                val reporter = manager.logger as StatsReporter
                Logger.logEvent(
                    StatEventCompleted(
                        StatMappers.INSTANCE.toStatItem(stat),
                        StatsService.submitStat,
                        stat.count.toLong(),
                        ErrorCodes.getErrorString(-3),
                        reporter.getGamePlaySessionId()
                    )
                )
            }
        }
    }
}
