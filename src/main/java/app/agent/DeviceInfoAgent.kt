/*
 * Runs as an agent that, on init, merges the settings saved in preferences into the shared
 * SettingsStore, finds the user agent and registers one DeviceInfoRefreshListener on it, then
 * reports success without waiting for its background work. buildDeviceInfo gathers screen width,
 * build data, two intent values, a device-type description and the ESN from DeviceAuthAgent into
 * an EightFieldInput, where any null value becomes Absent. The settings store and the profile
 * state holder are created lazily on first use, and later uses of each get that same instance.
 */
package app.agent

import android.os.Build
import com.apollographql.apollo3.api.Optional
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.service.deviceauth.DeviceAuthAgent
import com.netflix.mediaclient.service.user.ProfileStateHolder
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.util.AuthStateUtils
import com.netflix.mediaclient.util.DeviceUtils
import com.netflix.mediaclient.util.IntentUtils
import com.netflix.nfgsdk.internal.PlatformClientContext
import agent.dispatch.AgentRegistry
import agent.dispatch.BaseAgent
import app.lifecycle.StatusCodes
import drm.esn.DeviceEsnBase
import app.graphql.schema.EightFieldInput
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DeviceInfoAgent(
    context: PlatformClientContext,
    args: List<Any?>,
    private val dispatcher: CoroutineDispatcher,
    override val coroutineContext: CoroutineContext
) : BaseAgent(context, args, coroutineContext), ProfileAgentClass {

    override fun getAgentName(): String = SessionProvider.decode("")

    /**
     * Built once, on first access, and bound to this agent.
     */
    internal val profileStateHolder: Lazy<ProfileStateHolder> = lazy { createEventListener() }

    /**
     * Created once on first access from the Android Context of the client context; handleEvent and
     * refreshInBackground both go through it, so they share one store and one currentSettings.
     */
    val settingsStore: Lazy<SettingsStore> = lazy { createSettingsStore(context) }

    /**
     * Assigned in doInit; reading it before doInit has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var userAgent: UserAgent
    /**
     * Holds the listener registered with the user agent; doInit treats a non-null value as already
     * registered and adds no second one.
     */
    private var listener: DeviceInfoRefreshListener? = null

    private fun createEventListener(): ProfileStateHolder {
        return ProfileStateHolder(this)
    }

    companion object {
        const val VERSION = 0

        private fun createSettingsStore(context: PlatformClientContext): SettingsStore {
            return SettingsStore(context.getContext())
        }
    }

    /**
     * Merges stored settings into the in-memory ones depending on the event: Initial copies
     * enumValues, deviceState and secondFlag, while Update copies only enumValues and deviceState,
     * so a secondFlag already in memory survives an Update.
     */
    private fun handleEvent(event: SettingsEvent) {
        when (event) {
            SettingsEvent.Initial -> {
                // Takes these fields from the stored settings, keeps the rest of the current ones
                val store = settingsStore.value
                // When currentSettings is still unset, the getSettings call below reads
                // preferences a second time, so both sides start from the same stored data.
                val stored = store.loadSettings()
                store.currentSettings = store.getSettings().copy(
                    enumValues = stored.enumValues,
                    deviceState = stored.deviceState,
                    secondFlag = stored.secondFlag
                )
            }
            SettingsEvent.Update -> {
                val store = settingsStore.value
                val stored = store.loadSettings()
                store.currentSettings = store.getSettings().copy(
                    enumValues = stored.enumValues,
                    deviceState = stored.deviceState
                )
            }
            // Only makes sure the store is created
            SettingsEvent.None -> settingsStore.value
        }
    }

    /**
     * On any exception while gathering, the error is logged and an input with all eight fields
     * Absent is returned, so callers always get a value.
     */
    fun buildDeviceInfo(): EightFieldInput {
        return try {
            // presentIfNotNull gives Absent only for null, so a width of 0 is still sent as
            // present.
            val width = Optional.presentIfNotNull(DeviceUtils.getScreenWidth(clientContext.getContext()).toInt())

            // Trimming with it <= ' ' strips spaces and all control characters from both ends, so
            // a leading space and a trailing newline are both removed.
            val manufacturer = Optional.presentIfNotNull(Build.MANUFACTURER.trim { it <= ' ' })

            val model = Optional.presentIfNotNull(Build.MODEL.trim { it <= ' ' })

            val os = Optional.presentIfNotNull(Build.VERSION.SDK_INT)

            val dialKey = Optional.presentIfNotNull(IntentUtils.getValue(SessionProvider.decode("")))

            val playKey = Optional.presentIfNotNull(IntentUtils.getValue(SessionProvider.decode("")))

            // Null when the registry has no DeviceAuthAgent; then both the description and the ESN
            // below are Absent.
            val deviceAuthAgent = (getAgentContext() as AgentRegistry).getAgent(DeviceAuthAgent::class.java) as DeviceAuthAgent?
            val mdxContext = deviceAuthAgent?.deviceType?.takeIf { it != 0 }?.let { AuthStateUtils.describe(it) }
            val mdxContextOpt = Optional.presentIfNotNull(mdxContext)

            val esn = Optional.presentIfNotNull(deviceAuthAgent?.session?.getEsn())

            EightFieldInput(width, manufacturer, model, os, dialKey, playKey, mdxContextOpt, esn)
        } catch (e: Exception) {
            ErrorReporter.logError(SessionProvider.decode(""), e)
            val emptyWidth = Optional.Absent
            val emptyManufacturer = Optional.Absent
            val emptyModel = Optional.Absent
            val emptyOs = Optional.Absent
            val emptyDial = Optional.Absent
            val emptyPlay = Optional.Absent
            val emptyMdx = Optional.Absent
            val emptyEsn = Optional.Absent
            EightFieldInput(emptyWidth, emptyManufacturer, emptyModel, emptyOs, emptyDial, emptyPlay, emptyMdx, emptyEsn)
        }
    }

    /**
     * Switches to the injected dispatcher so the first getSettings call, which may read and parse
     * preferences, runs off the caller's thread; the settings are returned to the caller.
     */
    suspend fun refreshInBackground() = withContext(dispatcher) {
        settingsStore.value.getSettings()
    }

    /**
     * Both launches run in this agent's coroutine scope, and initCompleted is signalled with OK
     * right away without waiting for either of them.
     */
    override fun doInit() {
        val event = SettingsEvent.Initial
        launch {
            handleEvent(event)
        }

        val agentContext = getAgentContext() as AgentRegistry
        val userAgentName = SessionProvider.decode("")
        // Looks up the user agent by name first and falls back to lookup by class; if both give
        // null the cast throws and init stops there.
        userAgent = (agentContext.getAgent(userAgentName) ?: agentContext.getAgent(UserAgent::class.java)) as UserAgent
        val user = userAgent

        if (listener != null) {
            val logger = SessionProvider.decode("")
            Log.debug(logger, SessionProvider.decode(""))
        } else {
            val message = SessionProvider.decode("").plus(user.isUserLoggedIn())
            val logger2 = SessionProvider.decode("")
            Log.debug(logger2, message)
            // also stores the listener before it is added, so a later doInit finds it set and only
            // logs.
            user.addListener(DeviceInfoRefreshListener(this).also { listener = it })
        }

        launch {
            refreshInBackground()
        }
        initCompleted(StatusCodes.OK)
    }
}
