/*
 * Keeps the signed-in user's session for the game client: it restores saved profiles and account
 * data at init, picks a startup workflow, and answers login, logout, SSO, profile and language
 * queries from the other agents. The shared UserSessionManager in session holds the user state,
 * and mainHandler posts listener and callback notifications to the main thread. Logout paths go
 * through isLogoutBlocked, which uses logoutInProgress so that only one logout proceeds until
 * loginUser clears the flag. Login, SSO, profile selection and refresh are handed to workflow
 * objects that receive this agent. attach must run before doInit, because session and
 * profileGateConfig are lateinit fields set there.
 */
package com.netflix.mediaclient.service.user

import account.AccountAgent
import account.AccountAgentImpl
import account.ProfileGateType
import accountmodel.UserAccount
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Handler
import android.os.Looper
import cache.SsoCache
import com.netflix.cl.Logger
import com.netflix.cl.model.ErrorDetails
import com.netflix.cl.model.event.discrete.game.ErrorOccurred
import com.netflix.cl.model.event.discrete.game.mobile.SignedOut
import com.netflix.cl.model.game.ErrorType
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.StatusCode
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.NetflixPlatformProvider
import com.netflix.mediaclient.service.deviceauth.DeviceAuthAgent
import com.netflix.mediaclient.service.msl.MSLUserCredentialRegistry
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile
import com.netflix.mediaclient.ui.api.ProfileGateReason
import com.netflix.mediaclient.ui.game.GamesMenuPopupWindow
import com.netflix.mediaclient.util.IntentUtils
import com.netflix.mediaclient.util.PreferenceEditor
import com.netflix.mediaclient.util.PrefUtils
import com.netflix.mediaclient.util.ProfileFlowUtils
import com.netflix.mediaclient.util.StringUtils
import com.netflix.nfgsdk.internal.PlatformClientContext
import credentials.CredentialAgent
import credentials.CredentialAgentImpl
import com.netflix.nfgsdk.internal.graphql.api.GraphQLRepository
import graphql.GraphQLAgent
import graphql.GraphQLRepositoryImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.logging.cache.LogAgent
import logout.LogoutRequest
import ngp.NgpStoreProviderImpl
import org.json.JSONException
import agent.dispatch.AgentContext
import agent.dispatch.AgentRegistry
import app.deviceauth2.NetworkAgent
import agent.dispatch.BaseAgent
import platform.SessionInfo
import playerdata.PlayerDataAgent
import playerdata.PlayerDataAgentImpl
import playerdata.PlayerDataStorage
import profilegate.ProfileGateMode
import request.RequestContext
import request.RequestContextHolder
import e0.AccessResult
import e0.AccessStatus
import startup.AnonymousStartupWorkflow
import startup.ProfileRestoreWorkflow
import startup.ProfileResumeWorkflow
import startup.StartupCallback
import startup.StartupWorkflow
import app.lifecycle.StatusCodes
import unnamed._u6e8u6e6u6e4
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * The constructor force-unwraps platformClientContext, so passing null throws a
 * NullPointerException during construction.
 */
class UserAgentImpl(platformClientContext: PlatformClientContext?, agents: List<*>) :
    BaseAgent(platformClientContext!!, agents), GameUserManager, StartupCallback, UserAccessProvider {
    /**
     * Consumed by oneTimeDeleteUserData, which reports true at most once for each time this is
     * set.
     */
    var deleteUserDataPending: Boolean = false
    var isProfileChanged: Boolean = false
    /**
     * Assigned in attach; every state query reads it, so any call before attach throws
     * UninitializedPropertyAccessException.
     */
    lateinit var session: UserSessionManager
    lateinit var profileGateConfig: ProfileGateConfig
    /**
     * Assigned in doInit; both logout paths read it, so they must not run before init.
     */
    lateinit var userTokenStore: UserTokenStore
    /**
     * Created in attach; getNgpLoginConfiguration and onStartupComplete force-unwrap it.
     */
    var ngpLoginConfigFetcher: NgpLoginConfigFetcher? = null
    val mainHandler: Handler = Handler(Looper.getMainLooper())
    val ssoCache: SsoCache = SsoCache()
    /**
     * A concurrent key set, so listeners can be added or removed from any thread while a posted
     * notification iterates it; adding the same listener twice keeps one entry.
     */
    val listeners: MutableSet<UserStatusListener> = ConcurrentHashMap.newKeySet()
    private val agentName: String = StringDecoder.decode("")
    /**
     * Set by the getAndSet in isLogoutBlocked and cleared only by loginUser, so at most one logout
     * gets past the guard per login.
     */
    val logoutInProgress: AtomicBoolean = AtomicBoolean(false)
    /**
     * These lazy lookups run once, on first use, and need the agent context from attach; the !!
     * throws if the agent is not registered.
     */
    val logAgent: LogAgent by lazy {
        (super.getAgentContext() as AgentRegistry).getAgent(LogAgent::class.java)!! as LogAgent
    }
    val credentialAgent: CredentialAgent by lazy {
        (super.getAgentContext() as AgentRegistry).getAgent(CredentialAgent::class.java)!! as CredentialAgent
    }
    val deviceAuthAgent: DeviceAuthAgent by lazy {
        (super.getAgentContext() as AgentRegistry).getAgent(DeviceAuthAgent::class.java)!! as DeviceAuthAgent
    }

    override val state: UserSessionManager
        get() = session

    /**
     * Unlike the lazy agents above, this is looked up on each access and may be null.
     */
    override val networkAgent: NetworkAgent?
        get() = (super.getAgentContext() as AgentRegistry).getAgent(NetworkAgent::class.java) as NetworkAgent?

    override val loggingSession: Any?
        get() = logAgent

    /**
     * getCurrentProfileGuid is evaluated inside the posted block, so the callback sees the profile
     * as it is when the main thread runs it, not at the time of this call.
     */
    override fun notifyStatus(status: Status, callback: UserAgentCallback?, message: String?) {
        mainHandler.post { callback?.onProfileChangeComplete(status, getCurrentProfileGuid(), null, message) }
    }

    companion object {
        const val NO_FLAGS = 0
    }

    /**
     * Tears down local user state. Listeners are told last, after the session, credentials, player
     * data and preferences are cleared, so they observe the logged-out state.
     */
    fun handleLogout(reason: UserAgent.LogoutReason) {
        // A when used as an expression must cover every reason, so a new LogoutReason value does
        // not compile until it is given a key here.
        val reasonKey = when (reason) {
            UserAgent.LogoutReason.USER_REQUESTED -> ""
            UserAgent.LogoutReason.NGP_ACCESS_REVOKED -> ""
            UserAgent.LogoutReason.NGP_ACCESS_EXPIRED -> ""
            UserAgent.LogoutReason.MSL_LOGOUT -> ""
            UserAgent.LogoutReason.SHARED_LOGOUT -> ""
        }
        Logger.INSTANCE.logEvent(SignedOut(StringDecoder.decode(reasonKey)))
        // On the main thread the logs are flushed at once; from any other thread a coroutine on
        // the main dispatcher does it, and this method does not wait for that flush.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            logAgent.flush()
        } else {
            launch(Dispatchers.Main) {
                FlushLogsOnLogoutCoroutine(this@UserAgentImpl).run()
            }
        }
        val languageStore = AppLanguageStoreProvider.get(context)
        // The locale reset and the preference removal run under the store's lock, so other code
        // locking the same store cannot see one done without the other.
        synchronized(languageStore) {
            UserLocaleManager.storedLocale = null
            PrefUtils.remove(languageStore.context, StringDecoder.decode(""))
        }
        session.logout(reason)
        (credentialAgent as CredentialAgentImpl).clearAll()
        // Player data is optional: with no registered agent, or an agent without a store, this
        // step is skipped.
        val playerDataAgent = (super.getAgentContext() as AgentRegistry).getAgent(PlayerDataAgent::class.java) as PlayerDataAgent?
        if (playerDataAgent != null) {
            Log.debug(StringDecoder.decode(""), StringDecoder.decode(""))
            val store = (playerDataAgent as PlayerDataAgentImpl).store
            if (store != null) {
                PrefUtils.putString((store.source.storage as PlayerDataStorage).context, StringDecoder.decode(_u6e8u6e6u6e4.`_۟ۦۥ`(17108)), null)
            }
        }
        clearUserPreferences()
        GamesMenuPopupWindow.reset()
        UserStatusNotifier.notifyLoggedOut(mainHandler, listeners, reason)
    }

    /**
     * Only the first part runs for every caller: the token is dropped before the guard, so a
     * logout answered early by isLogoutBlocked (not ready, not logged in, already running) has
     * still cleared it. Shared logouts keep the token.
     */
    @Synchronized
    fun performClientLogout(reason: UserAgent.LogoutReason, callback: UserAgentCallback?) {
        Log.debug(StringDecoder.decode(""), StringDecoder.decode("") + reason)
        if (reason != UserAgent.LogoutReason.SHARED_LOGOUT) {
            Log.debug(StringDecoder.decode(""), status.toString() + StringDecoder.decode(""))
            val tokenStore = userTokenStore
            Log.debug(StringDecoder.decode(""), StringDecoder.decode(""), tokenStore.token, StringDecoder.decode(""))
            tokenStore.updateToken(null)
        }
        // When blocked, the callback has already been answered, so returning here must not call it
        // again.
        if (isLogoutBlocked(callback)) {
            return
        }
        SessionInfo.setLogoutReason(reason.reasonName)
        val userId = (getMSLUserCredentialRegistry() as UserCredentialRegistry).getUserId()
        MslLogoutCommand(userId, null, session.profileStorage)
        // The rest of the client logout is left to ClientLogoutCallback once the server request
        // answers; this method returns before that.
        val logoutRequestCallback = ClientLogoutCallback(this, reason, callback)
        LogoutRequest(getGraphQLRepository() as GraphQLRepositoryImpl?, logoutRequestCallback).execute()
    }

    /**
     * Must run before doInit. requireNotNull throws IllegalArgumentException when no AccountAgent
     * is registered, and the cast throws if it is not AccountAgentImpl.
     */
    override fun attach(agentContext: AgentContext) {
        this.agentContext = agentContext
        val accountAgent = (agentContext as AgentRegistry).getAgent(AccountAgent::class.java)
        requireNotNull(accountAgent) { StringDecoder.decode("") }
        profileGateConfig = (accountAgent as AccountAgentImpl).profileGateConfig
        session = UserSessionManager(clientContext, mainHandler, NgpStoreProviderImpl((agentContext as AgentRegistry).ngpStore))
        ngpLoginConfigFetcher = NgpLoginConfigFetcher(context, credentialAgent)
    }

    /** Returns true when the logout cannot go ahead; the callback has then been answered already. */
    @Synchronized
    fun isLogoutBlocked(callback: UserAgentCallback?): Boolean {
        // The checks run in a fixed order, and only the third one sets logoutInProgress: not ready
        // answers NOT_READY and logs an identity error event, not logged in answers OK, and a
        // logout already running answers OK.
        if (!isReady()) {
            Log.verbose(StringDecoder.decode(""), StringDecoder.decode(""))
            val status: Status = StatusCodes.NOT_READY
            Logger.INSTANCE.logEvent(
                ErrorOccurred(
                    null, ErrorType.identity,
                    ErrorDetails(status.statusCode.value.toString(), status.statusCode.name, null, null, null),
                    NetflixPlatformProvider.gamePlaySessionId
                )
            )
            callback?.onLogoutComplete(status, null)
            return true
        }
        if (!isUserLoggedIn()) {
            Log.verbose(StringDecoder.decode(""), StringDecoder.decode(""))
            val status = StatusCodes.OK
            callback?.onLogoutComplete(status, null)
            return true
        }
        // getAndSet makes the check atomic: with two racing logouts the first reads false and
        // proceeds, and the second reads true and is answered OK with no second server request.
        if (logoutInProgress.getAndSet(true)) {
            Log.verbose(StringDecoder.decode(""), StringDecoder.decode(""))
            val status = StatusCodes.OK
            callback?.onLogoutComplete(status, null)
            return true
        }
        return false
    }

    override fun addListener(listener: UserStatusListener) {
        listeners.add(listener)
    }

    @Throws(JSONException::class)
    override fun doInit() {
        userTokenStore = UserTokenStore(context, super.getAgentContext())
        val requestContextHolder = RequestContextHolder.instance
        val appContext = context
        val deviceCredentials = deviceAuthAgent.session
        // The request context is installed before any workflow below starts, so requests made
        // during startup carry the device credentials.
        requestContextHolder.requestContext = RequestContext(appContext, deviceCredentials)
        val userSession = session
        val profilesJson = PrefUtils.getString(userSession.context, StringDecoder.decode(""), null)
        Log.debug(StringDecoder.decode(""), StringDecoder.decode(""), profilesJson)
        // When no profile JSON is stored, session.profiles is left as it was.
        if (profilesJson != null) {
            userSession.profiles = ProfileUtils.parseProfiles(profilesJson)
        } else {
            Log.verbose(StringDecoder.decode(""), StringDecoder.decode(""))
        }
        val accountJson = PrefUtils.getString(userSession.context, StringDecoder.decode(""), null)
        Log.debug(StringDecoder.decode(""), StringDecoder.decode(""), accountJson)
        if (accountJson != null) {
            if (Log.isDebugEnabled()) {
                Log.debug(StringDecoder.decode(""), StringDecoder.decode("") + accountJson)
            }
            var account: UserAccount? = null
            // An empty stored string yields a null account rather than a parse attempt.
            if (!StringUtils.isEmpty(accountJson)) {
                account = UserAccount(accountJson)
                if (Log.isDebugEnabled()) {
                    Log.debug(StringDecoder.decode(""), StringDecoder.decode("") + account)
                }
            }
            userSession.account = account
        } else {
            Log.verbose(StringDecoder.decode(""), StringDecoder.decode(""))
        }
        val storedProfileGuid = userSession.currentProfileGuid
        Log.debug(StringDecoder.decode(""), StringDecoder.decode(""), storedProfileGuid)
        val sessionRegistry = agentContext as AgentRegistry
        val credentialAgentName = StringDecoder.decode("")
        // The credential agent is looked up by name first and by class as a fallback; both results
        // are cast to CredentialAgentImpl.
        if (!((sessionRegistry.getAgent(credentialAgentName) ?: sessionRegistry.getAgent(CredentialAgent::class.java)) as CredentialAgentImpl).hasCredentials(storedProfileGuid)) {
            Log.debug(StringDecoder.decode(""), StringDecoder.decode(""))
        } else {
            Log.debug(StringDecoder.decode(""), StringDecoder.decode(""))
            // activeGuid is set before selectProfile, so the selection runs against the restored
            // profile's storage. PIN_CHECK is the mode passed for this restore.
            userSession.profileStorage.activeGuid = storedProfileGuid
            userSession.selectProfile(storedProfileGuid, ProfileSelectionMode.PIN_CHECK)
        }
        // Debug builds accept headless login requests by broadcast
        if (IntentUtils.isDebuggable(context)) {
            Log.verbose(StringDecoder.decode(""), StringDecoder.decode(""))
            val filter = IntentFilter(StringDecoder.decode(""))
            val filter1 = IntentFilter(StringDecoder.decode(""))
            val headlessAuthReceiver = HeadlessAuthReceiver(this)
            // The RECEIVER_EXPORTED flag exists from API 33, so older devices use the two-argument
            // overload. One receiver instance serves both filters.
            if (Build.VERSION.SDK_INT >= 33) {
                context.registerReceiver(headlessAuthReceiver, filter, Context.RECEIVER_EXPORTED)
                context.registerReceiver(headlessAuthReceiver, filter1, Context.RECEIVER_EXPORTED)
            } else {
                context.registerReceiver(headlessAuthReceiver, filter)
                context.registerReceiver(headlessAuthReceiver, filter1)
            }
            Log.verbose(StringDecoder.decode(""), StringDecoder.decode(""))
        }
        val startupContext = super.getAgentContext()
        // The guid is read again because the profile restore above runs first. Empty guid gives
        // the anonymous workflow; a guid with credentials gives ProfileResumeWorkflow; a guid
        // without them gives ProfileRestoreWorkflow, which is handed the guid.
        val savedProfileGuid = session.currentProfileGuid
        val noSavedProfile = StringUtils.isEmpty(savedProfileGuid)
        Log.debug(StringDecoder.decode(""), StringDecoder.decode(""), savedProfileGuid, !noSavedProfile)
        val startupWorkflow: StartupWorkflow
        if (noSavedProfile) {
            Log.debug(StringDecoder.decode(""), StringDecoder.decode(""))
            SessionInfo.startupPath = StringDecoder.decode("")
            startupWorkflow = AnonymousStartupWorkflow(startupContext)
        } else {
            Log.debug(StringDecoder.decode(""), StringDecoder.decode(""))
            Log.debug(StringDecoder.decode(""), StringDecoder.decode(""), savedProfileGuid)
            val startupRegistry = startupContext as AgentRegistry
            if ((startupRegistry.getAgent(CredentialAgent::class.java) as CredentialAgentImpl).hasCredentials(savedProfileGuid)) {
                SessionInfo.startupPath = StringDecoder.decode("")
                startupWorkflow = ProfileResumeWorkflow(startupRegistry)
            } else {
                SessionInfo.startupPath = StringDecoder.decode("")
                startupWorkflow = ProfileRestoreWorkflow(startupRegistry, savedProfileGuid)
            }
        }
        // The callback is set before start, so onStartupComplete reaches this agent even if the
        // workflow finishes inside start.
        startupWorkflow.callback = this
        startupWorkflow.start()
    }

    override fun getAgentContext(): AgentContext {
        return super.getAgentContext()
    }

    override fun getAgentName(): String {
        return agentName
    }

    /** The GraphQL agent's repository; null while no GraphQL agent is registered. */
    override fun getGraphQLRepository(): GraphQLRepository? {
        return ((super.getAgentContext() as AgentRegistry).getAgent(GraphQLAgent::class.java) as GraphQLAgent?)?.graphQLRepository
    }

    /**
     * A new array is built on each call, so callers cannot change session.profiles through it; an
     * empty list gives an empty array, and only profiles that were never loaded give null.
     */
    override fun getAllProfiles(): Array<UserProfile>? {
        val profiles: Array<UserProfile>?
        if (session.profiles != null) {
            val allProfiles = session.profiles!!
            profiles = allProfiles.toTypedArray()
        } else {
            profiles = null
        }
        return profiles
    }

    /**
     * With no current profile, or one whose primary language is empty, the device's system locale
     * language is returned.
     */
    override fun getCurrentAppLanguage(): String {
        val profile = session.currentProfile
        val primaryLanguage: String
        if (profile != null && !StringUtils.isEmpty(profile.primaryLanguage)) {
            primaryLanguage = profile.primaryLanguage!!
        } else {
            primaryLanguage = UserLocaleManager.getSystemLocale().language
        }
        return primaryLanguage
    }

    override fun getCurrentPlayerId(): String? {
        val profile = session.currentProfile
        return profile?.ucid
    }

    override fun getCurrentProfile(): UserProfile? {
        return session.currentProfile
    }

    override fun getCurrentProfileGuid(): String? {
        val profile = session.currentProfile
        return profile?.profileGuid
    }

    override fun getMSLUserCredentialRegistry(): MSLUserCredentialRegistry {
        return session.profileStorage
    }

    /**
     * Returns null for an empty guid or for a guid with no stored credentials (the latter logs a
     * warning); otherwise a new registry object is made on each call.
     */
    override fun getMSLUserCredentialRegistry(profileGuid: String?): MSLUserCredentialRegistry? {
        val agent = credentialAgent
        val isEmpty = StringUtils.isEmpty(profileGuid)
        var registry: ProfileCredentialRegistry? = null
        if (!isEmpty) {
            if (!(agent as CredentialAgentImpl).hasCredentials(profileGuid)) {
                Log.warn(StringDecoder.decode(""), StringDecoder.decode(""), profileGuid)
            } else {
                Log.debug(StringDecoder.decode(""), StringDecoder.decode(""), profileGuid)
                registry = ProfileCredentialRegistry(profileGuid)
            }
        }
        return registry
    }

    /**
     * With a cached config the callback is answered at once, and a fetch follows only if
     * refreshPending was set, which is then cleared. Without a cache the call fails with
     * LOGIN_CONFIG_UNAVAILABLE until onStartupComplete sets fetchAllowed; after that the callback
     * is queued and answered by the fetch.
     */
    override fun getNgpLoginConfiguration(callback: UserAgent.NgpLoginConfigCallback) {
        val fetcher = ngpLoginConfigFetcher!!
        val data = fetcher.loadCachedConfig()
        if (data != null) {
            Log.info(StringDecoder.decode(""), StringDecoder.decode(""))
            callback.onLoginConfigSuccess(data)
            if (!fetcher.refreshPending) {
                return
            }
            Log.info(StringDecoder.decode(""), StringDecoder.decode(""))
            fetcher.refreshPending = false
        } else {
            if (!fetcher.fetchAllowed) {
                Log.info(StringDecoder.decode(""), StringDecoder.decode(""))
                val status = StatusCodes.LOGIN_CONFIG_UNAVAILABLE
                callback.onLoginConfigFail(status)
                return
            }
            // Queuing happens under callbackLock so the fetcher's delivery to pendingCallbacks
            // does not race with this add.
            synchronized(fetcher.callbackLock) {
                fetcher.pendingCallbacks.add(callback)
            }
        }
        fetcher.fetch()
    }

    override fun getUserState(): UserAgent.UserState {
        return session.getUserState()
    }

    override fun isCurrentProfileActivated(): Boolean {
        return session.profileUnlocked
    }

    override fun isProfileReadyToUse(): Boolean {
        return session.isProfileReady()
    }

    /**
     * Every state other than NOT_LOGGED_IN counts as logged in.
     */
    override fun isUserLoggedIn(): Boolean {
        return session.getUserState() != UserAgent.UserState.NOT_LOGGED_IN
    }

    /**
     * The removals and the boolean reset are staged on one editor and written by the single commit
     * at the end. If the boolean's key is empty, only a log line is written for it.
     */
    fun clearUserPreferences() {
        val userSession = session
        val preferenceEditor = PreferenceEditor(userSession.context)
        preferenceEditor.remove(StringDecoder.decode(""))
        preferenceEditor.remove(StringDecoder.decode(""))
        preferenceEditor.remove(StringDecoder.decode(""))
        val key = StringDecoder.decode("")
        if (StringUtils.isEmpty(key)) {
            Log.verbose(StringDecoder.decode(""), StringDecoder.decode(""))
        } else {
            try {
                // A failure writing the boolean is logged and swallowed, so the commit below still
                // writes the removals.
                preferenceEditor.prefsEditor.putBoolean(key, false)
            } catch (e: Throwable) {
                Log.error(StringDecoder.decode(""), StringDecoder.decode(""), e)
            }
        }
        preferenceEditor.commit()
    }

    /**
     * The timestamp is flushed before login starts, and logoutInProgress is cleared so the next
     * logout is not refused as already running.
     */
    override fun loginUser(params: LoginParams, callback: UserAgentCallback) {
        Log.debug(StringDecoder.decode(""), StringDecoder.decode(""))
        val appContext = context
        PrefUtils.putLong(appContext, StringDecoder.decode(""), System.currentTimeMillis())
        PrefUtils.flush(appContext)
        logoutInProgress.set(false)
        // Listeners hear of the login only on success; the caller's callback gets every status,
        // success or not.
        val loginWorkflowCallback = { status: Status ->
            if (status.isSuccess) {
                UserStatusNotifier.notifyLoggedIn(mainHandler, listeners)
            }
            callback.onLoginComplete(status, null)
        }
        val loginWorkflow = LoginWorkflow(mainHandler, this, credentialAgent)
        loginWorkflow.start(params, loginWorkflowCallback, true)
    }

    @Synchronized
    override fun logoutUser(callback: UserAgentCallback?) {
        performClientLogout(UserAgent.LogoutReason.USER_REQUESTED, callback)
    }

    /**
     * Init is always reported as OK here. When the current profile has no credentials, a login
     * config fetch is started and later calls to getNgpLoginConfiguration are allowed to fetch.
     */
    override fun onStartupComplete() {
        val status = StatusCodes.OK
        Log.debug(StringDecoder.decode(""), StringDecoder.decode("") + status.isSuccess)
        initCompleted(status)
        val agent = credentialAgent
        val currentProfileGuid = getCurrentProfileGuid()
        if (!(agent as CredentialAgentImpl).hasCredentials(currentProfileGuid)) {
            val fetcher = ngpLoginConfigFetcher!!
            fetcher.fetch()
            fetcher.fetchAllowed = true
        }
    }

    /**
     * A null or empty token is ignored; otherwise it is stored on the current profile and
     * persisted.
     */
    override fun onGamerAccessTokenRenewed(token: String?) {
        if (!StringUtils.isEmpty(token)) {
            val profile = session.currentProfile
            if (profile != null) {
                Log.info(StringDecoder.decode(""), StringDecoder.decode(""))
                profile.setGamerAccessToken(token)
                session.saveProfile(profile)
            }
        }
    }

    /**
     * Reads and clears the flag: after one true result, later calls return false until the flag is
     * set again.
     */
    override fun oneTimeDeleteUserData(): Boolean {
        val pending = deleteUserDataPending
        if (pending) {
            deleteUserDataPending = false
        }
        return pending
    }

    /**
     * Returns false without reading the logout store when the SSO settings disable shared logout.
     * Otherwise it suspends until the store read answers; if the store reports a shared logout,
     * that logout is requested before the coroutine resumes with true.
     */
    override suspend fun performSharedLogoutCheck(): Boolean {
        val accountAgent = (super.getAgentContext() as AgentRegistry).getAgent(AccountAgent::class.java)!!
        val ssoSettings = (accountAgent as AccountAgentImpl).configStore.currentConfig().ssoSettings
        if (ssoSettings != null && ssoSettings.sharedLogoutDisabled == true) {
            Log.info(StringDecoder.decode(""), StringDecoder.decode(""))
            return false
        }
        return suspendCoroutine { continuation ->
            (super.getAgentContext() as AgentRegistry).ngpStore.readLogoutStore(SharedLogoutStoreReadListener(this) { sharedLoggedOut: Boolean ->
                if (sharedLoggedOut) {
                    requestSharedLogout()
                }
                continuation.resume(sharedLoggedOut)
            })
        }
    }

    override fun refreshProfiles(callback: GameUserManager.GameUserManagerCallback) {
        Log.debug(StringDecoder.decode(""), StringDecoder.decode(""))
        // The false passed to start differs from nothing shown here; this overload serves
        // GameUserManager callers, the one below serves account refresh callers.
        ProfileRefreshWorkflow(this).start(callback, false)
    }

    fun refreshProfiles(callback: RefreshAccountWorkflow.RefreshAccountCallback) {
        RefreshAccountWorkflow(this).start(callback)
    }

    /** Tells the listeners that the account's data was refreshed, on the main thread. */
    fun notifyRefreshed() {
        // The listeners are called on the main thread with true.
        mainHandler.post { listeners.forEach { it.onProfileChange(true) } }
    }

    override fun removeListener(listener: UserStatusListener) {
        listeners.remove(listener)
    }

    /**
     * Unlike performClientLogout, the token is cleared for every MSL logout, and local teardown
     * runs at once through handleLogout without waiting for the server request, which is sent with
     * no callback.
     */
    override fun requestMslLogout() {
        val tokenStore = userTokenStore
        Log.debug(StringDecoder.decode(""), StringDecoder.decode(""), tokenStore.token, StringDecoder.decode(""))
        tokenStore.updateToken(null)
        Log.debug(StringDecoder.decode(""), StringDecoder.decode(_u6e8u6e6u6e4.`_۟ۦۥ`(17110)))
        // A null callback means a blocked logout is silently dropped.
        if (isLogoutBlocked(null)) {
            return
        }
        val reason = UserAgent.LogoutReason.MSL_LOGOUT
        SessionInfo.setLogoutReason(reason.reasonName)
        val userId = (getMSLUserCredentialRegistry() as UserCredentialRegistry).getUserId()
        MslLogoutCommand(userId, null, session.profileStorage)
        LogoutRequest(getGraphQLRepository() as GraphQLRepositoryImpl?, null).execute()
        Log.debug(StringDecoder.decode(""), StringDecoder.decode(""))
        handleLogout(reason)
    }

    @Synchronized
    override fun requestNgpAccessLogout(reason: UserAgent.LogoutReason, callback: UserAgentCallback?) {
        performClientLogout(reason, callback)
    }

    @Synchronized
    override fun requestSharedLogout() {
        val accountAgent = (super.getAgentContext() as AgentRegistry).getAgent(AccountAgent::class.java)!!
        val ssoSettings = (accountAgent as AccountAgentImpl).configStore.currentConfig().ssoSettings
        if (ssoSettings != null && ssoSettings.sharedLogoutDisabled == true) {
            Log.info(StringDecoder.decode(""), StringDecoder.decode(""))
            return
        }
        performClientLogout(UserAgent.LogoutReason.SHARED_LOGOUT, null)
    }

    override fun selectProfile(profileGuid: String?, pin: String?, callback: UserAgentCallback?) {
        Log.debug(StringDecoder.decode(""), StringDecoder.decode("") + profileGuid)
        val selectionCredentialAgent = credentialAgent
        val selectionLogAgent = logAgent
        (if (ProfileFlowUtils.useAlternateFlow(context)) AlternateProfileSelectionWorkflow(this, selectionCredentialAgent, selectionLogAgent) else ProfileSelectionWorkflow(this, selectionCredentialAgent, selectionLogAgent))
            .start(profileGuid, pin, callback)
    }

    /** Sets the handle on the server (and on the current profile), then refreshes the profiles. */
    override suspend fun setHandle(handle: String): com.netflix.nfgsdk.internal.playeridentity.network.SetHandleRequest.Result =
        SetHandleCoroutine(this, handle).run()

    /** Keeps [handle] on the current profile; false without one. */
    suspend fun saveHandle(handle: String?): Boolean = withContext(Dispatchers.IO) {
        val profile = session.currentProfile
        if (profile != null) {
            profile.setHandle(handle)
            session.saveProfile(profile)
        }
        profile != null
    }

    /**
     * Only the in-memory profile is changed; unlike saveHandle, no saveProfile call follows here.
     */
    override fun setPreferredLanguage(language: String) {
        val profile = session.currentProfile
        if (profile != null) {
            profile.setGamePreferredLanguage(language)
        }
    }

    /**
     * Returns true when no profile is ready yet. With a ready profile it is true only when account
     * config is not ignored and its mode maps to GATE or MENU; for example, mode NONE or
     * ignoreAccountConfig set gives false.
     */
    override fun shouldShowProfileGateOrMenu(): Boolean {
        val profileReady = session.isProfileReady()
        var showGateOrMenu = true
        if (profileReady) {
            val gateConfig = profileGateConfig as ProfileGateConfigImpl
            if (!gateConfig.ignoreAccountConfig) {
                // Any mode other than MENU or GATE maps to NONE.
                val mode = ((gateConfig.accountAgent as AccountAgentImpl).configStore).currentConfig().profileGateMode
                val gateType = when (mode) {
                    ProfileGateMode.MENU -> ProfileGateType.MENU
                    ProfileGateMode.GATE -> ProfileGateType.GATE
                    else -> ProfileGateType.NONE
                }
                if (gateType == ProfileGateType.GATE) {
                    return showGateOrMenu
                }
            }
            val menuConfig = profileGateConfig as ProfileGateConfigImpl
            if (!menuConfig.ignoreAccountConfig) {
                val mode = ((menuConfig.accountAgent as AccountAgentImpl).configStore).currentConfig().profileGateMode
                val gateType = when (mode) {
                    ProfileGateMode.MENU -> ProfileGateType.MENU
                    ProfileGateMode.GATE -> ProfileGateType.GATE
                    else -> ProfileGateType.NONE
                }
                if (gateType == ProfileGateType.MENU) {
                    return showGateOrMenu
                }
            }
            showGateOrMenu = false
        }
        return showGateOrMenu
    }

    /**
     * The attempt time is flushed to preferences before the SSO settings are checked, so it is
     * recorded even when SSO is disabled.
     */
    override suspend fun startSsoFlow(): AccessResult {
        val appContext = context
        PrefUtils.putLong(appContext, StringDecoder.decode(""), System.currentTimeMillis())
        PrefUtils.flush(appContext)
        val accountAgent = (super.getAgentContext() as AgentRegistry).getAgent(AccountAgent::class.java)!!
        val ssoSettings = (accountAgent as AccountAgentImpl).configStore.currentConfig().ssoSettings
        // Disabled SSO is not an error: the result is LOGGED_OUT with an OK status.
        if (ssoSettings != null && ssoSettings.ssoDisabled == true) {
            Log.info(StringDecoder.decode(""), StringDecoder.decode(""))
            val outcome = AccessStatus.LOGGED_OUT
            val okStatus = StatusCodes.OK
            val message = StringDecoder.decode("")
            return AccessResult(outcome, okStatus, message)
        }
        val handler = mainHandler
        val ssoCredentialAgent = credentialAgent
        val ngpStore = (super.getAgentContext() as AgentRegistry).ngpStore
        val cache = ssoCache
        val ssoLoginWorkflow = SsoLoginWorkflow(handler, this, ssoCredentialAgent, ngpStore, cache)
        val status: Status = ssoLoginWorkflow.run()
        Log.debug(StringDecoder.decode(""), StringDecoder.decode("") + status)
        // On success the listeners are told and the caller is sent to the profile gate with the
        // SSO sign-in reason.
        if (status.isSuccess) {
            UserStatusNotifier.notifyLoggedIn(mainHandler, listeners)
            val outcome = AccessStatus.PROFILE_GATE
            val okStatus = StatusCodes.OK
            return AccessResult(outcome, okStatus, profileGateReason = ProfileGateReason.ssoTokenSignIn)
        }
        val result: AccessResult
        // Cancel, no eligible account and not supported are treated as plain logged-out results
        // with OK status and the code name as the message; any other failure returns UNAVAILABLE
        // carrying the workflow's own status.
        if (status.statusCode != StatusCode.SSO_CANCELLED && status.statusCode != StatusCode.SSO_NO_ELIGIBLE_ACCOUNT && status.statusCode != StatusCode.SSO_NOT_SUPPORTED) {
            val outcome = AccessStatus.UNAVAILABLE
            val message = StringDecoder.decode("")
            result = AccessResult(outcome, status, message)
        } else {
            val outcome = AccessStatus.LOGGED_OUT
            val okStatus = StatusCodes.OK
            val message = status.statusCode.name
            result = AccessResult(outcome, okStatus, message)
        }
        return result
    }
}
