/*
 * Creates the session for device authentication at init, fetches keys through it, and sends its
 * requests with retries. doInit builds the session from the device-auth and user agents, then
 * calls ensureKeys, which runs sendRequest synchronously when the session holds no crypto contexts
 * and in a coroutine otherwise. sendRequest sends a payload up to four times, then reads the
 * response node: it may decode a Base64 payload, schedule a delayed retry, retry with randomized
 * backoff, follow a new endpoint, or throw, and it may resync the server clock. The retry counter
 * and backoff state are shared by every call on one instance, and session must be set by doInit
 * before any other method runs.
 */
package app.deviceauth2

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.netflix.cl.Logger
import com.netflix.cl.model.ErrorDetails
import com.netflix.cl.model.event.discrete.game.ErrorOccurred
import com.netflix.cl.model.game.ErrorType
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.StatusCode
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.deviceauth.DeviceAuthAgent
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.util.Clock
import com.netflix.mediaclient.util.Base64Utils
import com.netflix.mediaclient.util.ErrorCodeUtils
import com.netflix.mediaclient.util.PrefUtils
import com.netflix.mediaclient.util.StringUtils
import com.netflix.msl.EsnMigrationFailedNoNetworkException
import com.netflix.msl.MslErrorException
import com.netflix.msl.MslException
import com.netflix.nfgsdk.internal.PlatformClientContext
import agent.dispatch.AgentRegistry
import agent.dispatch.BaseAgent
import app.config.ConfigNode
import app.drm.ErrorMapper
import app.drm.ErrorReporter
import app.lifecycle.StatusCodes
import app.lifecycle.BaseStatus
import app.logging.cache.LogAgent
import app.msl.MslError
import app.network.RequestAgent
import app.retry.AccessState
import app.retry.EndpointValidator
import app.session.Env
import session.ProfileProvider
import session.SessionIdProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import msl.session.MslSessionBase
import net.fennotro.transport.MslHttpRequest
import unnamed.StringTable

/**
 * Agent that owns the session; errorReporter is stored as an ErrorReporter field and cast back to
 * ErrorMapper wherever reportError or mapException is needed, and list goes only to BaseAgent.
 */
class MslDrmAgent(context: PlatformClientContext, errorReporter: ErrorMapper, list: List<Any>) :
    BaseAgent(context, list), NetworkAgent {

    companion object {

        /**
         * Each agent instance gets its own AccessState, so the elapsed-time window and growing
         * interval used for code 2 retries are not shared between instances.
         */
        private fun createBackoff(): AccessState = AccessState()

    }

    /**
     * Resolved from the registry on first use; doInit and its error paths cast the result to
     * SessionIdProvider to fetch the game play session id for error events.
     */
    @JvmField
    val cryptoAgent: Lazy<ProfileProvider> = lazy {
        (getAgentContext() as AgentRegistry).getAgent(ProfileProvider::class.java) as ProfileProvider
    }

    /**
     * Looked up first by name in the registry's agents map and, when no entry exists there, by
     * class; the cast fails at first use if neither lookup gives a DeviceAuthAgent.
     */
    @JvmField
    val deviceAuthAgent: Lazy<DeviceAuthAgent> = lazy {
        val name = DeviceAuthMslContext.decodeString("")
        val registry = getAgentContext() as AgentRegistry
        (registry.agents[name] ?: registry.getAgent(DeviceAuthAgent::class.java)) as DeviceAuthAgent
    }

    /**
     * Backoff state read and changed by the code 2 retry path in sendRequest: startTimeNanos
     * bounds the total retry window and currentIntervalMillis grows after each retry.
     */
    @JvmField
    val backoff: AccessState = createBackoff()

    @JvmField
    val agentName: String = DeviceAuthMslContext.decodeString("")

    @JvmField
    val errorReporter: ErrorReporter = errorReporter

    @JvmField
    val mainHandler: Handler = Handler(Looper.getMainLooper())

    /**
     * May be null; resolved lazily from the registry like the other agents.
     */
    @JvmField
    val serviceAgent: Lazy<LogAgent?> = lazy {
        (getAgentContext() as AgentRegistry).getAgent(LogAgent::class.java) as LogAgent?
    }

    /**
     * Assigned only in doInit when MslSessionBase construction succeeds; reading it earlier, or
     * after a failed construction, throws UninitializedPropertyAccessException.
     */
    lateinit var session: MslSessionBase

    /**
     * Same name-then-class lookup as deviceAuthAgent; the result is passed to UserAuthManager in
     * doInit.
     */
    @JvmField
    val userAgent: Lazy<UserAgent> = lazy {
        val name = DeviceAuthMslContext.decodeString("")
        val registry = getAgentContext() as AgentRegistry
        (registry.agents[name] ?: registry.getAgent(UserAgent::class.java)) as UserAgent
    }

    /**
     * Shared retry counter incremented by the retry-after and code 2 paths of sendRequest and by
     * the 207003 path of doInit; each compares it against 5, and nothing in this class sets it
     * back to 0, so the limit covers all calls on this instance.
     */
    @JvmField
    var retryCount: Int = 0

    /**
     * Runs an asynchronous sendRequest with no path or payload and logs any throwable so it does
     * not propagate to whatever thread runs the Runnable.
     */
    @JvmField
    val retryRunnable: Runnable = Runnable {
        try {
            sendRequest(null, null, false)
        } catch (e: Throwable) {
            Log.errorFormat(
                DeviceAuthMslContext.decodeString(""), e,
                DeviceAuthMslContext.decodeString("")
            )
        }
    }

    /**
     * Maps known codes in the error header to a status and reports each; returns null when none of
     * 207007, 204042, 207014 or 207004 is present, leaving the caller to choose a fallback. Checks
     * run in that order, so a header with several codes gets the first match.
     */
    fun handleMslError(e: MslErrorException): BaseStatus? {
        val header = e.errorHeader
        // This branch reports with a null throwable, while the other branches pass the exception
        // along.
        if (ErrorCodeUtils.hasCode(header, 207007)) {
            Log.debug(
                DeviceAuthMslContext.decodeString(""),
                DeviceAuthMslContext.decodeString("")
            )
            (this.errorReporter as ErrorMapper).reportError(StatusCode.MSL_ERROR_207007, null as Throwable?)
            return StatusCodes.MSL_ERROR_207007
        } else if (ErrorCodeUtils.hasCode(header, 204042) || ErrorCodeUtils.hasCode(header, 207014)) {
            Log.debug(
                DeviceAuthMslContext.decodeString(""),
                DeviceAuthMslContext.decodeString("")
            )
            (this.errorReporter as ErrorMapper).reportError(StatusCode.MSL_ERROR_204042, e)
            // Both 204042 and 207014 end here and produce the same 204042 status and report.
            return StatusCodes.MSL_ERROR_204042
        } else if (!ErrorCodeUtils.hasCode(header, 207004)) {
            // No recognized code, so nothing is reported here.
            return null
        } else {
            Log.debug(
                DeviceAuthMslContext.decodeString(""),
                DeviceAuthMslContext.decodeString("")
            )
            (this.errorReporter as ErrorMapper).reportError(StatusCode.MSL_ERROR_207004, e)
            return StatusCodes.MSL_ERROR_207004
        }
    }

    /**
     * Logs an ErrorOccurred event of type drm whose details carry the status code's numeric value
     * as a string, its name and the stack trace of error; status must be a BaseStatus or the cast
     * throws ClassCastException.
     */
    fun reportError(status: Status, sessionId: String?, error: Throwable?) {
        val baseStatus = status as BaseStatus
        Logger.INSTANCE.logEvent(
            ErrorOccurred(
                null, ErrorType.drm,
                ErrorDetails(
                    baseStatus.statusCode.value.toString(),
                    baseStatus.statusCode.name, null, Log.stackTraceString(error),
                    null
                ), sessionId
            )
        )
    }

    /**
     * Sends one request built from payload to path, or to the default target when path is null or
     * empty, and returns the Base64-decoded payload from the response or null when there is none.
     * When synchronous is true, any follow-up retry runs on the calling thread before this
     * returns; otherwise follow-ups are launched as coroutines and this returns at once. Network
     * failures after the last attempt and unhandled error nodes are thrown.
     */
    @Throws(MslException::class)
    fun sendRequest(path: String?, payload: ByteArray?, synchronous: Boolean): ByteArray? {
        val mslTokenStore: ConfigNode
        var byteArray: ByteArray? = null
        // Both branches call buildPayload, the second with null; a null result throws
        // NullPointerException from the !! operator.
        if (payload != null) {
            Log.debug(DeviceAuthMslContext.decodeString(""), DeviceAuthMslContext.decodeString(""))
            mslTokenStore = this.session.buildPayload(payload)!!
        } else {
            Log.debug(DeviceAuthMslContext.decodeString(""), DeviceAuthMslContext.decodeString(""))
            mslTokenStore = this.session.buildPayload(null as ByteArray?)!!
        }
        val sBuilder = StringBuilder()
        sBuilder.append(DeviceAuthMslContext.decodeString("")).append(path)
        sBuilder.append(DeviceAuthMslContext.decodeString("")).append(mslTokenStore)
        Log.debug(DeviceAuthMslContext.decodeString(""), sBuilder.toString())
        // Start time for the round trip, used below in the log and for the half-round-trip clock
        // correction.
        val elapsedRealtime: Long = SystemClock.elapsedRealtime()
        val parseLocale: ConfigNode
        // Up to four attempts; the session is told about the final failure before it is rethrown.
        if (StringUtils.isEmpty(path)) {
            val tokens = listOf<String>()
            parseLocale = run attempts@{
                for (i in 0..3) {
                    // Called before every attempt with the attempt index 0 to 3, so the session
                    // can space attempts out; a new MslHttpRequest is built for each attempt.
                    this.session.backoff(i)
                    val request = MslHttpRequest(this.session)
                    try {
                        return@attempts request.sendRequest(mslTokenStore, tokens)
                    } catch (t: Throwable) {
                        // Failures at indices 0, 1 and 2 are dropped and retried; only the fourth
                        // reports to the session with the count 4 and rethrows the original
                        // throwable.
                        if (i != 3) {
                            continue
                        }
                        this.session.onRequestFailed(i + 1, t)
                        throw t
                    }
                }
                // Reached only if the loop ends without returning or throwing, which the catch
                // prevents at the last index.
                throw IllegalStateException(DeviceAuthMslContext.decodeString(""))
            }
        } else {
            val list = listOf<String>()
            parseLocale = run attempts@{
                for (i in 0..3) {
                    this.session.backoff(i)
                    val request = MslHttpRequest(this.session)
                    try {
                        return@attempts request.sendRequestToPath(
                            path!!,
                            mslTokenStore,
                            list
                        )
                    } catch (t: Throwable) {
                        if (i != 3) {
                            continue
                        }
                        this.session.onRequestFailed(i + 1, t)
                        throw t
                    }
                }
                throw IllegalStateException(DeviceAuthMslContext.decodeString(""))
            }
        }
        // Covers all attempts, including the session's backoff waits, not just the one that
        // succeeded.
        val requestDuration = SystemClock.elapsedRealtime() - elapsedRealtime
        val sBuilder2 = StringBuilder()
        sBuilder2.append(DeviceAuthMslContext.decodeString(""))
            .append(requestDuration)
            .append(DeviceAuthMslContext.decodeString(""))
        Log.debug(DeviceAuthMslContext.decodeString(""), sBuilder2.toString())
        val sBuilder3 = StringBuilder()
        sBuilder3.append(DeviceAuthMslContext.decodeString("")).append(parseLocale)
        Log.info(DeviceAuthMslContext.decodeString(""), sBuilder3.toString())

        // errorKey comes from the string table and is used both inside this header node and at the
        // top level of the response below.
        val containsKey = parseLocale.values.containsKey(DeviceAuthMslContext.decodeString(""))
        val errorKey = StringTable.lookup(19311)
        if (containsKey) {
            val header = parseLocale.getNode(DeviceAuthMslContext.decodeString(""))
            // A header with the error key only has its code logged; a header without it may carry
            // an encoded payload, which becomes the return value.
            if (header.values.containsKey(DeviceAuthMslContext.decodeString(errorKey))) {
                var code = 0
                try {
                    code = header.getInt(DeviceAuthMslContext.decodeString(errorKey))
                } catch (e: Exception) {
                    // a malformed code is logged as 0
                }
                Log.infoFormat(
                    DeviceAuthMslContext.decodeString(""),
                    DeviceAuthMslContext.decodeString(""), code
                )
            } else {
                // optString with a null default lets a missing field yield null, which is logged
                // as a warning and leaves the return value null.
                val encoded = header.optString(
                    DeviceAuthMslContext.decodeString(StringTable.lookup(19312)),
                    null as String?
                )
                if (encoded == null) {
                    Log.warn(
                        DeviceAuthMslContext.decodeString(""),
                        DeviceAuthMslContext.decodeString("")
                    )
                } else {
                    Log.debugFormat(
                        DeviceAuthMslContext.decodeString(""),
                        DeviceAuthMslContext.decodeString(""), encoded
                    )
                    try {
                        // A decode failure is logged and leaves byteArray null; the rest of the
                        // response is still processed.
                        byteArray = Base64Utils.decode(encoded)
                    } catch (e: Throwable) {
                        Log.errorFormat(
                            DeviceAuthMslContext.decodeString(""), e,
                            DeviceAuthMslContext.decodeString("")
                        )
                    }
                }
            }
        }

        // The server asked to retry after a given number of seconds.
        if (parseLocale.values.containsKey(DeviceAuthMslContext.decodeString(""))) {
            // Pre-increment: the first retry-after sees 1 and the sixth sees 6, so at most five
            // retry-after retries run; past the limit the method logs and goes on to the error and
            // time checks.
            if (++this.retryCount <= 5) {
                val retryObject = parseLocale.getNode(DeviceAuthMslContext.decodeString(""))
                val secondsKey = DeviceAuthMslContext.decodeString("")
                // Stays -1 when the value is missing or malformed, giving -1000 ms, which both
                // branches treat as no wait.
                var seconds = -1
                try {
                    seconds = retryObject.getInt(secondsKey)
                } catch (e: Exception) {
                    // a malformed value means no delay
                }
                // Example: a value of 3 gives 3000 ms, so the synchronous branch sleeps 3 s and
                // the asynchronous one delays its coroutine 3 s before resending.
                val retryAfterMillis = seconds * 1000
                if (synchronous) {
                    Log.debug(DeviceAuthMslContext.decodeString(""), DeviceAuthMslContext.decodeString(""))
                    if (retryAfterMillis > 0) Thread.sleep(retryAfterMillis.toLong())
                    // The nested call's result is discarded and its exceptions propagate to this
                    // caller; this call still returns its own byteArray.
                    sendRequest(null, null, true)
                } else {
                    val function: suspend CoroutineScope.() -> Unit
                    if (retryAfterMillis > 0) {
                        Log.debugFormat(
                            DeviceAuthMslContext.decodeString(""),
                            DeviceAuthMslContext.decodeString(""), retryAfterMillis
                        )
                        function = {
                            delay(retryAfterMillis.toLong())
                            sendRequest(null, null, false)
                        }
                    } else {
                        Log.verbose(DeviceAuthMslContext.decodeString(""), DeviceAuthMslContext.decodeString(""))
                        function = {
                            sendRequest(null, null, false)
                        }
                    }
                    // launch runs in the agent's own scope; the coroutine sends a fresh request
                    // with no path or payload.
                    launch(block = function)
                }
                Log.verbose(DeviceAuthMslContext.decodeString(""), DeviceAuthMslContext.decodeString(""))
                // Returning here skips the error handling and clock sync for this response; the
                // retried request gets its own chance at both.
                return byteArray
            }
            // Logged with the limit 5 and the current count, then processing continues as though
            // no retry-after was requested.
            Log.infoFormat(
                DeviceAuthMslContext.decodeString(""),
                DeviceAuthMslContext.decodeString(""), 5, this.retryCount
            )
        }

        // Top-level error node: codes 2, 7 and 13 may mark it handled; any other code, a missing
        // code, or a handling path that fails ends in an MslException.
        if (parseLocale.values.containsKey(DeviceAuthMslContext.decodeString(errorKey))) {
            val errorObject = parseLocale.getNode(DeviceAuthMslContext.decodeString(errorKey))!!
            // Set when the error was dealt with and must not be thrown.
            var handled = false
            if (errorObject.values.containsKey(DeviceAuthMslContext.decodeString(""))) {
                val code = errorObject.getInt(DeviceAuthMslContext.decodeString(""))
                // Code 2 retries the default request after a randomized backoff delay, within both
                // the count limit and the backoff time window.
                if (code == 2) {
                    val retryReason = DeviceAuthMslContext.decodeString("")
                    Log.debug(
                        DeviceAuthMslContext.decodeString(""),
                        DeviceAuthMslContext.decodeString("")
                    )
                    // Shares the counter with retry-after, so retries of both kinds together count
                    // toward the same limit of 5.
                    if (++this.retryCount <= 5) {
                        val withinLimitState = this.backoff
                        // Milliseconds since the backoff state's start time, compared with
                        // maxElapsedTimeMillis; past that window a warning is logged and the error
                        // is thrown below.
                        val withinLimit =
                            (System.nanoTime() - withinLimitState.startTimeNanos) / 1000000L <= withinLimitState.maxElapsedTimeMillis
                        Log.debug(
                            DeviceAuthMslContext.decodeString(""),
                            StringBuilder(DeviceAuthMslContext.decodeString("")).append(withinLimit).toString()
                        )
                        if (withinLimit) {
                            val state = this.backoff
                            // Computed again from the same fields just after the first check, so
                            // it normally equals withinLimit; a false value gives delayMillis -1.
                            val canRetry =
                                (System.nanoTime() - state.startTimeNanos) / 1000000L <= state.maxElapsedTimeMillis
                            Log.debug(
                                DeviceAuthMslContext.decodeString(""),
                                StringBuilder(DeviceAuthMslContext.decodeString("")).append(canRetry).toString()
                            )
                            val delayMillis: Long
                            if (!canRetry) {
                                delayMillis = -1L
                            } else {
                                // Randomized exponential backoff: pick a delay around the current
                                // interval, then grow the interval up to its maximum.
                                val factor = state.randomizationFactor
                                val random = Math.random()
                                val currentInterval = state.currentIntervalMillis
                                val interval: Int
                                // A factor of 0 or less uses the current interval as it is.
                                if (factor <= 0.0) {
                                    interval = currentInterval
                                } else {
                                    val current = currentInterval.toDouble()
                                    val delta = factor * current
                                    val min = current - delta
                                    // Uniform pick in [current - delta, current + delta],
                                    // truncated to Int. Example: current 2000 and factor 0.5 give
                                    // delta 1000 and min 1000, so the result is 2001 * random +
                                    // 1000, from 1000 to 3000.
                                    interval = ((current + delta - min + 1.0) * random + min).toInt()
                                }
                                val current = currentInterval.toDouble()
                                val maxInterval = state.maxIntervalMillis
                                val multiplier = state.multiplier
                                // Grows by multiplier until the next step would reach maxInterval,
                                // then pins at maxInterval; the delay above used the interval
                                // before this growth. Example: with multiplier 2 and max 10000,
                                // 2000 becomes 4000, then 8000, and 8000 (at least 10000 / 2)
                                // becomes 10000.
                                state.currentIntervalMillis =
                                    if (!(current >= maxInterval / multiplier)) (current * multiplier).toInt() else maxInterval
                                Log.debug(
                                    DeviceAuthMslContext.decodeString(""),
                                    StringBuilder(DeviceAuthMslContext.decodeString(""))
                                        .append(state.currentIntervalMillis / 1000).toString()
                                )
                                Log.debug(
                                    DeviceAuthMslContext.decodeString(""),
                                    StringBuilder(DeviceAuthMslContext.decodeString(""))
                                        .append(interval / 1000).toString()
                                )
                                delayMillis = interval.toLong()
                            }
                            Log.infoFormat(
                                DeviceAuthMslContext.decodeString(""),
                                DeviceAuthMslContext.decodeString(""),
                                this.retryCount, 5, delayMillis, retryReason
                            )
                            // Asynchronous: the retry is launched and the error counts as handled
                            // at once, whatever the retry later does; delay with a negative value
                            // returns without waiting.
                            if (!synchronous) {
                                launch {
                                    delay(delayMillis)
                                    sendRequest(null, null, false)
                                }
                                handled = true
                            } else {
                                // Synchronous: the error counts as handled only when the nested
                                // request returns; if it throws, the failure is logged, handled
                                // stays false and the original error node is thrown.
                                try {
                                    if (delayMillis > 0) Thread.sleep(delayMillis)
                                    sendRequest(null, null, true)
                                    handled = true
                                } catch (e: Throwable) {
                                    val message = StringBuilder(DeviceAuthMslContext.decodeString(""))
                                        .append(this.retryCount)
                                        .append(DeviceAuthMslContext.decodeString("")).toString()
                                    Log.errorFormat(DeviceAuthMslContext.decodeString(""), e, message)
                                }
                            }
                        } else {
                            val message = StringBuilder(DeviceAuthMslContext.decodeString(""))
                                .append(this.retryCount)
                                .append(DeviceAuthMslContext.decodeString("")).toString()
                            Log.warn(DeviceAuthMslContext.decodeString(""), message)
                        }
                    } else {
                        val message = StringBuilder(DeviceAuthMslContext.decodeString(""))
                            .append(this.retryCount)
                            .append(DeviceAuthMslContext.decodeString("")).toString()
                        Log.warn(DeviceAuthMslContext.decodeString(""), message)
                    }
                } else if (code == 7) {
                    // Code 7 resends to the endpoint named in the error node, once
                    // EndpointValidator accepts it.
                    Log.debug(
                        DeviceAuthMslContext.decodeString(""),
                        DeviceAuthMslContext.decodeString("")
                    )
                    if (errorObject.values.containsKey(DeviceAuthMslContext.decodeString(""))) {
                        val endpoint = errorObject.getString(DeviceAuthMslContext.decodeString(""))
                        // A rejected or missing endpoint is only logged, leaving handled false so
                        // the error is thrown.
                        if (EndpointValidator.isValid(endpoint)) {
                            if (synchronous) {
                                try {
                                    sendRequest(endpoint, null, true)
                                    handled = true
                                } catch (e: Throwable) {
                                    val message = StringBuilder(DeviceAuthMslContext.decodeString(""))
                                        .append(endpoint)
                                        .append(DeviceAuthMslContext.decodeString("")).toString()
                                    Log.errorFormat(DeviceAuthMslContext.decodeString(""), e, message)
                                }
                            } else {
                                // The redirected call carries no payload; asynchronously the error
                                // counts as handled before the new request runs.
                                launch {
                                    sendRequest(endpoint, null, false)
                                }
                                handled = true
                            }
                        } else {
                            val message = StringBuilder(DeviceAuthMslContext.decodeString(""))
                                .append(endpoint)
                                .append(DeviceAuthMslContext.decodeString("")).toString()
                            Log.warn(DeviceAuthMslContext.decodeString(""), message)
                        }
                    } else {
                        Log.warn(
                            DeviceAuthMslContext.decodeString(""),
                            DeviceAuthMslContext.decodeString("")
                        )
                    }
                } else if (code == 13) {
                    // Code 13 is accepted with only a debug log and no retry.
                    Log.debug(DeviceAuthMslContext.decodeString(""), DeviceAuthMslContext.decodeString(""))
                    handled = true
                }
            } else {
                Log.verbose(
                    DeviceAuthMslContext.decodeString(""),
                    DeviceAuthMslContext.decodeString("")
                )
            }
            // Throws MslError.e with a message formatted from the error node.
            if (!handled) {
                Log.severeFormat(
                    DeviceAuthMslContext.decodeString(""),
                    DeviceAuthMslContext.decodeString(""), errorObject
                )
                val mslError = MslError.e
                val message = String.format(DeviceAuthMslContext.decodeString(""), errorObject)
                throw MslException(mslError, message)
            }
        }

        // Server time sync: server time plus half the round trip.
        if (parseLocale.values.containsKey(DeviceAuthMslContext.decodeString(""))) {
            // Server time is read in seconds; its presence triggers a resync even when an error
            // code was handled above.
            val serverSeconds = parseLocale.getLong(DeviceAuthMslContext.decodeString(""))
            val message = StringBuilder(DeviceAuthMslContext.decodeString(""))
                .append(serverSeconds)
                .append(DeviceAuthMslContext.decodeString(""))
                .append(requestDuration).toString()
            Log.debug(DeviceAuthMslContext.decodeString(""), message)
            val context = this.context
            // Adds half the measured round trip to the server time. Example: server time 100 s
            // with a 400 ms round trip gives 100000 + 200 = 100200 ms, paired with the local wall
            // clock read right after.
            Clock.serverTimeMillis = requestDuration / 2 + serverSeconds * 1000
            Clock.localTimeMillis = System.currentTimeMillis()
            // Both values are persisted to preferences under separate keys.
            PrefUtils.putLong(context, DeviceAuthMslContext.decodeString(""), Clock.serverTimeMillis)
            PrefUtils.putLong(context, DeviceAuthMslContext.decodeString(""), Clock.localTimeMillis)
            if (Log.debugEnabled) {
                Log.debugFormat(
                    DeviceAuthMslContext.decodeString(""),
                    DeviceAuthMslContext.decodeString(""),
                    Clock.localTimeMillis, Clock.serverTimeMillis
                )
            }
        }
        return byteArray
    }

    /**
     * A null name gives false without touching the session; otherwise true when the session
     * handler holds a user id token under that name.
     */
    fun hasKey(name: String?): Boolean {
        return if (name == null) false else this.session.sessionHandler.getUserIdToken(name) != null
    }

    /**
     * Moves the user id token stored under a fixed name to newName and persists the change, all
     * under the token store's lock, so no other holder of that lock sees the token under neither
     * name.
     */
    @Throws(MslException::class)
    fun renameKey(newName: String) {
        val oldName = DeviceAuthMslContext.decodeString("")
        val mslTokenStore = this.session.sessionHandler
        synchronized(mslTokenStore) {
            if (newName == null) {
                throw MslException(MslError.V, DeviceAuthMslContext.decodeString(""))
            }
            val key = mslTokenStore.userIdTokens.remove(oldName)
            // No token under the old name throws MslError.s0 with the old name in the message, and
            // the map is left unchanged.
            if (key == null) {
                throw MslException(MslError.s0, DeviceAuthMslContext.decodeString("") + oldName)
            }
            mslTokenStore.userIdTokens.put(newName, key)
            mslTokenStore.persistState()
        }
    }

    /**
     * Order matters: the session must be created before ensureKeys uses it, and initCompleted is
     * called exactly once on each path with the final status.
     */
    override fun doInit() {
        Log.debug(DeviceAuthMslContext.decodeString(""), DeviceAuthMslContext.decodeString(""))
        val mslContext = DeviceAuthMslContext(this.deviceAuthAgent.value)
        val context = this.context
        val user = this.userAgent.value
        val requestAgent = (getAgentContext() as AgentRegistry).getAgent(RequestAgent::class.java)!! as RequestAgent
        val reporter = this.errorReporter
        val statusListener = (getAgentContext() as AgentRegistry).activityTracker
        val authManager = UserAuthManager(context, user, requestAgent, reporter, statusListener)
        var status: BaseStatus
        // Construction errors are split: an ESN migration failure without network gives its own
        // status, anything else gives INIT_FAILED, and both are reported with the game play
        // session id.
        try {
            val created = MslSessionBase(mslContext, authManager)
            this.session = created
            // Cleared only after the session is built.
            Env.cachedState = null
            status = StatusCodes.OK
        } catch (e: EsnMigrationFailedNoNetworkException) {
            Log.errorFormat(
                DeviceAuthMslContext.decodeString(""), e,
                DeviceAuthMslContext.decodeString("")
            )
            status = StatusCodes.ESN_MIGRATION_NO_NETWORK
            reportError(status, (this.cryptoAgent.value as SessionIdProvider).getGamePlaySessionId(), e)
        } catch (e: Throwable) {
            Log.errorFormat(
                DeviceAuthMslContext.decodeString(""), e,
                DeviceAuthMslContext.decodeString("")
            )
            status = StatusCodes.INIT_FAILED
            reportError(status, (this.cryptoAgent.value as SessionIdProvider).getGamePlaySessionId(), e)
        }
        // A negative status value means construction failed, so init ends there without fetching
        // keys.
        if (status.statusCode.value < 0) {
            Log.debug(DeviceAuthMslContext.decodeString(""), DeviceAuthMslContext.decodeString(""))
            initCompleted(status)
            return
        }
        var result: BaseStatus?
        try {
            ensureKeys()
        } catch (e: MslErrorException) {
            // 207003 goes through the shared counter: past 5 the result is RETRY_LIMIT_EXCEEDED;
            // otherwise handleMslError decides, and a null result there lets init continue to
            // success.
            if (ErrorCodeUtils.hasCode(e.errorHeader, 207003)) {
                Log.debug(
                    DeviceAuthMslContext.decodeString(""),
                    DeviceAuthMslContext.decodeString("")
                )
                if (++this.retryCount > 5) {
                    val message = StringBuilder(DeviceAuthMslContext.decodeString(""))
                        .append(this.retryCount)
                        .append(DeviceAuthMslContext.decodeString("")).toString()
                    Log.warn(DeviceAuthMslContext.decodeString(""), message)
                    result = StatusCodes.RETRY_LIMIT_EXCEEDED
                } else {
                    result = handleMslError(e)
                }
            } else {
                // Other MSL errors fall back to the error mapper's mapping when no known code
                // matches.
                result = handleMslError(e) ?: (this.errorReporter as ErrorMapper).mapException(e)
            }
            // A non-null status is reported and ends init with that status.
            if (result != null) {
                reportError(result, (this.cryptoAgent.value as SessionIdProvider).getGamePlaySessionId(), e)
                Log.debug(DeviceAuthMslContext.decodeString(""), DeviceAuthMslContext.decodeString(""))
                Log.debug(DeviceAuthMslContext.decodeString(""), DeviceAuthMslContext.decodeString(""))
                initCompleted(result)
                return
            }
        } catch (e: Throwable) {
            // Any other throwable is mapped to a status, logged with its code, reported, and ends
            // init.
            val failed = (this.errorReporter as ErrorMapper).mapException(e)
            val tag = DeviceAuthMslContext.decodeString("")
            val prefix = DeviceAuthMslContext.decodeString("")
            Log.error(tag, StringBuilder(prefix).append(failed.statusCode).toString(), e)
            reportError(failed, (this.cryptoAgent.value as SessionIdProvider).getGamePlaySessionId(), e)
            Log.debug(DeviceAuthMslContext.decodeString(""), DeviceAuthMslContext.decodeString(""))
            initCompleted(failed)
            return
        }
        // Success path: clears a stored timestamp through ErrorMapper before completing with OK.
        ErrorMapper.clearTimestamp(this.context)
        result = StatusCodes.OK
        Log.debug(DeviceAuthMslContext.decodeString(""), DeviceAuthMslContext.decodeString(""))
        initCompleted(result)
    }

    override fun getAgentName(): String {
        return agentName
    }

    /**
     * With no crypto contexts the key fetch runs synchronously and any failure propagates to
     * doInit; with existing contexts a refresh is launched in a coroutine and this returns at
     * once, so doInit reports success without waiting for it.
     */
    @Throws(MslException::class)
    fun ensureKeys() {
        val mslTokenStore = this.session.sessionHandler
        if (mslTokenStore.cryptoContexts.isEmpty()) {
            Log.debug(
                DeviceAuthMslContext.decodeString(""),
                DeviceAuthMslContext.decodeString("")
            )
            sendRequest(null, null, true)
            return
        }
        Log.debug(
            DeviceAuthMslContext.decodeString(""),
            DeviceAuthMslContext.decodeString("")
        )
        launch {
            sendRequest(null, null, false)
        }
    }

    /**
     * Clears everything in the session handler while holding the session's monitor.
     */
    fun clearKeys() {
        val session = this.session
        synchronized(session) {
            session.sessionHandler.clearAll()
        }
    }
}
