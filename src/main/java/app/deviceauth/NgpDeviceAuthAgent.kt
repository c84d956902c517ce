/*
 * Brings up device authentication in a background coroutine and keeps the device id and session
 * state it produces. startAgent may first read the device id from the NGP store, then loads
 * Widevine device properties, then starts the MSL client, and finally builds the ESN into session.
 * Each step yields a CodeOnlyStatus, and a negative status code value ends the chain. deviceId is
 * shared by the store read, storeDeviceId and storeSsoToken, which writes nothing while it is
 * null. startCheck consumes a stored preference flag that backs isEnabled.
 */
package app.deviceauth

import android.content.Context
import android.media.MediaDrm
import android.media.UnsupportedSchemeException
import android.os.SystemClock
import com.netflix.cl.Logger
import com.netflix.cl.model.ErrorDetails
import com.netflix.cl.model.event.discrete.game.ErrorOccurred
import com.netflix.cl.model.game.ErrorType
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.StatusCode
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.deviceauth.DeviceAuthAgent
import com.netflix.mediaclient.service.deviceauth.esn.WidevineNotSupportedException
import com.netflix.mediaclient.service.deviceauth.esn.WidevinePluginBadStateException
import com.netflix.mediaclient.util.DeviceUtils
import com.netflix.mediaclient.util.PrefUtils
import com.netflix.nfgsdk.internal.PlatformClientContext
import com.netflix.nfgsdk.internal.storage.NgpStoreApi
import agent.dispatch.BaseAgent
import agent.dispatch.AgentRegistry
import app.config.ConfigAgent
import app.drm.ErrorMapper
import app.drm.MslClientHolder
import q1.WidevineDeviceInfo
import app.logging.cache.CrashReporter
import app.lifecycle.CodeOnlyStatus
import app.lifecycle.StatusCodes
import drm.esn.EsnBuilder
import drm.esn.EsnProvider
import app.session.DeviceIdCache
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.launch

/**
 * The launch calls in doInit and startCheck run in the coroutineContext passed here, which the
 * class exposes for its own scope.
 */
class NgpDeviceAuthAgent(context: PlatformClientContext, services: List<Any>, private val errorReporter: ErrorMapper, override val coroutineContext: CoroutineContext) :
    BaseAgent(context, services), DeviceAuthAgent {

    /**
     * Stays null until a store read or storeDeviceId sets it; a store read that resumes with null
     * sets it back to null.
     */
    override var deviceId: String? = null
        private set

    /**
     * Assigned only when initAPI succeeds, so reading it before that, or after a failed start,
     * throws UninitializedPropertyAccessException.
     */
    override lateinit var session: EsnBuilder
        private set

    /**
     * Returns the value read from the preferences in [startCheck].
     */
    override val isEnabled: Boolean
        get() = featureEnabled
    private var checkResult = false

    /**
     * The same instance is loaded in provisionSession and then handed to EsnProvider in initAPI,
     * so provisioning has to come first.
     */
    private val widevineCrypto = WidevineDeviceInfo()

    init {
        Log.info(EncodedStrings.decode(""), EncodedStrings.decode(""), EncodedStrings.decode(""))
    }

    /**
     * Resolved on first use rather than at construction; the agent context must be an
     * AgentRegistry or the cast throws ClassCastException.
     */
    private val storeApi by lazy { (getAgentContext() as AgentRegistry).ngpStore }

    override fun getAgentName(): String = EncodedStrings.decode("")

    /**
     * Prefix for the debug messages in startAgent and storeSsoToken.
     */
    private val tag: String = EncodedStrings.decode("")

    /**
     * Starts the agent off the main thread: Widevine, the DRM session, then the ESN; reports the outcome
     * (an error status when the start threw, e.g. the DRM session of the process was made already).
     */
    override fun doInit() {
        // doInit returns at once and initCompleted is called from the coroutine; only an
        // IllegalStateException from startAgent is turned into a status here.
        launch {
            val status = try {
                startAgent()
            } catch (e: IllegalStateException) {
                Log.logException(EncodedStrings.decode(""), e, EncodedStrings.decode(""))
                errorReporter.reportError(StatusCode.DRM_STATE_FAILURE, e)
                StatusCodes.DRM_STATE_ERROR
            }
            initCompleted(status)
        }
    }

    override val deviceType: Int
        get() {
            val context: Context = clientContext.getContext()
            // The checks run in this order and the first true one wins, so a device matching
            // several gets the earlier value; a device matching none gets 2. It is recomputed on
            // every read.
            return when {
                DeviceUtils.isDeviceType7(context) -> 7
                DeviceUtils.isDeviceType5(context) -> 5
                DeviceUtils.isDeviceType6(context) -> 6
                DeviceUtils.isDeviceType8(context) -> 8
                DeviceUtils.isDeviceType3(context) -> 3
                else -> 2
            }
        }

    /**
     * Creates the session; resumes with an error status if the DRM scheme is not supported.
     */
     private suspend fun requestSession(): CodeOnlyStatus = suspendCoroutine {
         // The continuation is resumed either through WidevineSetupCallback, which receives it, or
         // directly in the catch below; only UnsupportedSchemeException is caught here, so other
         // exceptions leave the suspendCoroutine block and reach startAgent.
         try {
             Log.verbose(EncodedStrings.decode(""), EncodedStrings.decode(""))
             // Handed to the callback so it can measure time from this point.
             val startTime = System.currentTimeMillis()
             clientContext.getContext()
             MslClientHolder.initialize(
                 (getAgentContext() as AgentRegistry).activityTracker,
                 this,
                 errorReporter,
                 WidevineSetupCallback(startTime, it, this),
             )
         } catch (e: UnsupportedSchemeException) {
             Log.logException(EncodedStrings.decode(""), e, EncodedStrings.decode(""))
             // The !! throws a NullPointerException if this constant is null.
             val status = StatusCodes.SESSION_UNSUPPORTED_SCHEME!!
             reportError(status, EncodedStrings.decode(""), e)
             // The catch path resumes the continuation itself so that the caller does not stay
             // suspended.
             it.resume(status)
        }
    }

    /**
     * For example, if provisionSession returns a status whose code value is -1, requestSession and
     * initAPI are skipped and that status goes on to initCompleted.
     */
    suspend fun startAgent(): CodeOnlyStatus {
        if (deviceId == null) {
            // getAgent may return null; the != true test then treats the fetch as enabled, so the
            // device id is still read.
            val configAgent = (getAgentContext() as AgentRegistry).getAgent(ConfigAgent::class.java) as ConfigAgent?
            if (configAgent?.deviceIdFetchDisabled() != true) {
                Log.debug(EncodedStrings.decode(""), tag + EncodedStrings.decode(""))
                // Awaited before Widevine starts, so this can delay the rest of startup by up to
                // five seconds.
                fetchDeviceId()
            }
        }
        // Widevine first, then the DRM session the ESN is built from.
        provisionSession().let { if (it.statusCode.value < 0) return it }
        requestSession().let { if (it.statusCode.value < 0) return it }
        return initAPI()
    }

    /**
     * Reads the device id from the NGP store, waiting at most five seconds for it.
     */
    private suspend fun fetchDeviceId() {
        Log.verbose(EncodedStrings.decode(""), EncodedStrings.decode(""))
        // The result is true only if the read resumes within 5000 ms; on timeout the suspended
        // read is cancelled, deviceId keeps its old value, and null is logged as false.
        val result = withTimeoutOrNull(5000L) {
            deviceId = suspendCancellableCoroutine<String?> { continuation ->
                val startTime = System.currentTimeMillis()
                // The handler gets the continuation, so this suspension ends only when it resumes
                // it or the timeout cancels it.
                storeApi.readDeviceIdStore(DeviceIdReadCallback(DeviceIdReadHandler(startTime, this@NgpDeviceAuthAgent, continuation)))
            }
            true
        }
        Log.verbose(EncodedStrings.decode(""), EncodedStrings.decode("") + (result == true))
    }

    /**
     * Unlike startAgent, the launched fetch here runs whatever deviceId and the ConfigAgent
     * setting are.
     */
    fun startCheck() {
        checkResult = PrefUtils.getBoolean(context, EncodedStrings.decode(""))
        Log.verbose(EncodedStrings.decode(""), EncodedStrings.decode("") + checkResult)
        featureEnabled = checkResult
        // The preference is removed right after it is read, so its stored value is consumed once.
        PrefUtils.remove(context, EncodedStrings.decode(""))
        launch {
            fetchDeviceId()
        }
    }

    fun onReset() {}

    /**
     * Reports an error to CL.
     *
     * @param msg Additional details to be logged with the error.
     * @param e Causing exception.
     */
    private fun reportError(state: Status, msg: String, e: Throwable?) {
        Logger.INSTANCE.logEvent(
            ErrorOccurred(
                null,
                ErrorType.drm,
                ErrorDetails(
                    state.getStatusCode().name,
                    state.getStatusCode().value.toString(),
                    false,
                    Log.describe(e),
                    arrayOf(msg),
                ),
                null,
            ),
        )
    }

    override fun storeDeviceId(token: String) {
        // The message is built before deviceId is replaced, so it holds both the old and the new
        // value.
        val message = EncodedStrings.decode("") + deviceId + EncodedStrings.decode("") + token
        Log.debug(EncodedStrings.decode(""), message)
        // Keep the new device id, drop the cached one and persist it
        deviceId = token
        DeviceIdCache.cachedValue = null
        // The write gets no callback and its outcome is not checked here; the blob records the
        // creation time and this package as its writer.
        storeApi.writeDeviceIdStore(
            NgpStoreApi.NgpDeviceIdStoreBlob().apply {
                deviceIdToken = token
                creationTimeInMs = System.currentTimeMillis()
                writer = context.packageName
            },
        )
    }

    /**
     * Stores the SSO token in the NGP store, unless this is turned off or no device id is known yet.
     */
    override fun storeSsoToken(ssoToken: String) {
        val configAgent = (getAgentContext() as AgentRegistry).getAgent(ConfigAgent::class.java) as ConfigAgent?
        if (configAgent?.ssoStoreDisabled() == true) {
            Log.debug(EncodedStrings.decode(""), tag + EncodedStrings.decode(""))
            return
        }

        if (deviceId == null) {
            Log.info(EncodedStrings.decode(""), EncodedStrings.decode(""))
            val message = EncodedStrings.decode("")
            Log.warn(EncodedStrings.decode(""), EncodedStrings.decode(""), message)
            // A missing device id is also reported to CrashReporter as a Throwable, and the token
            // is dropped rather than kept for later.
            CrashReporter.reportException(Throwable(message))
            return
        }

        val message = EncodedStrings.decode("")
        Log.debug(EncodedStrings.decode(""), message)
        storeApi.writeSsoStore(
            NgpStoreApi.NgpSsoStoreBlob().apply {
                creationTimeInMs = System.currentTimeMillis()
                this.ssoToken = ssoToken
                writer = context.packageName
            },
        )
    }

    /**
     * Builds the ESN from the context, deviceType and the loaded widevineCrypto and logs how long
     * it took; on any failure session stays unset.
     */
    private fun initAPI(): CodeOnlyStatus {
        return try {
            val initDeviceProfileStartTime = SystemClock.elapsedRealtime()
            session = EsnProvider(clientContext.getContext(), deviceType, widevineCrypto).createEsn()
            Log.verbose(EncodedStrings.decode(""), EncodedStrings.decode(""), SystemClock.elapsedRealtime() - initDeviceProfileStartTime)
            StatusCodes.OK
        } catch (e: MediaDrm.MediaDrmStateException) {
            Log.logException(EncodedStrings.decode(""), e, EncodedStrings.decode(""))
            errorReporter.reportError(StatusCode.DRM_STATE_FAILURE, e)
            StatusCodes.DRM_STATE_ERROR
        } catch (throwable: Throwable) {
            errorReporter.reportError(StatusCode.DRM_GENERAL_FAILURE, throwable)
            StatusCodes.ESN_INIT_ERROR
        }
    }

    /**
     * Initializes Widevine and maps its failures to a status.
     */
    private fun provisionSession(): CodeOnlyStatus {
        // The first matching catch wins, so the specific exception types must stay above
        // IllegalStateException and Throwable or they would be reported as general failures.
        return try {
            val initWidevineStartTime = SystemClock.elapsedRealtime()
            widevineCrypto.loadDeviceProperties()
            Log.verbose(EncodedStrings.decode(""), EncodedStrings.decode(""), SystemClock.elapsedRealtime() - initWidevineStartTime)
            StatusCodes.OK
        } catch (e: UnsupportedSchemeException) {
            Log.logException(EncodedStrings.decode(""), e, EncodedStrings.decode(""))
            errorReporter.reportError(StatusCode.DRM_UNSUPPORTED_SCHEME, e)
            StatusCodes.WIDEVINE_UNSUPPORTED_SCHEME
        } catch (e: WidevineNotSupportedException) {
            Log.warn(EncodedStrings.decode(""), EncodedStrings.decode(""), e)
            // Both Widevine-specific failures are reported without their exception, unlike the
            // other cases.
            errorReporter.reportError(StatusCode.WIDEVINE_NOT_SUPPORTED, null)
            StatusCodes.WIDEVINE_NOT_SUPPORTED
        } catch (e: WidevinePluginBadStateException) {
            Log.warn(EncodedStrings.decode(""), EncodedStrings.decode(""), e)
            errorReporter.reportError(StatusCode.WIDEVINE_PLUGIN_BAD_STATE, null)
            StatusCodes.WIDEVINE_BAD_STATE
        } catch (e: IllegalStateException) {
            Log.logException(EncodedStrings.decode(""), e, EncodedStrings.decode(""))
            errorReporter.reportError(StatusCode.DRM_STATE_FAILURE, e)
            StatusCodes.DRM_STATE_ERROR
        } catch (throwable: Throwable) {
            Log.logException(EncodedStrings.decode(""), throwable, EncodedStrings.decode(""))
            errorReporter.reportError(StatusCode.DRM_GENERAL_FAILURE, throwable)
            StatusCodes.WIDEVINE_INIT_ERROR
        }
    }

    /**
     * False until startCheck sets it from the stored preference.
     */
    private var featureEnabled = false

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
