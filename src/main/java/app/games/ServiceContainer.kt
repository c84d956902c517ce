/*
 * Builds and holds the games SDK's API clients for one application context. The shared pieces are
 * created eagerly, in declaration order: the application context, GameAppContext, the logger,
 * RoleLimitFactory, the platform and the session tracker. Each API is a Kotlin lazy whose body
 * runs the first time its value is read. Most lazy bodies pull agents such as UserAgent,
 * ProfileAgentClass or SessionIdProvider from the platform's agent manager, and creation fails if
 * one is missing. The init block registers an AccessListener, so the access API is built when the
 * platform reports a user agent rather than on first use.
 */
package app.games

import agent.dispatch.AgentRegistry
import android.content.Context
import app.access.AccessApiImpl
import app.achievements.AchievementsClient
import app.achievements.AchievementsService
import app.achievements.reporting.AchievementErrorReporter
import app.agent.ProfileAgentClass
import app.agent.DeviceInfoAgent
import app.zenvadex.ZenvaDexBlobStore
import app.zenvadex.ZenvaDexHandlerImpl
import app.deeplink.DeepLinkHandler
import app.errors.CrashReportingDataSource
import app.errors.ErrorReporterProvider
import app.keys2.XorStrings
import app.limits.RoleLimitFactory
import app.shared.NoOpLogger
import app.profilesync.LanguageProfileService
import app.profilesync.ProfileDataSource
import session.SessionIdProvider
import app.stats.StatsSubmitter
import app.stats.StringDecryptor
import app.stats2.StatsReporter
import app.telemetry.InGameLoggingImpl
import app.telemetry.PlayerAttributionStore
import zenvadex.logging.ZenvaDexLoggerImpl
import com.netflix.cl.Logger
import com.netflix.games.Constants
import com.netflix.games.leaderboards.internal.LeaderboardsClientImpl
import com.netflix.games.messaging.deeplinks.DeepLinksApi
import com.netflix.games.messaging.internal.DeepLinksClientImpl
import com.netflix.games.messaging.internal.NotificationsClientImpl
import com.netflix.games.messaging.notifications.NotificationsApi
import com.netflix.games.performance.crashreporting.CrashReportingApi
import com.netflix.games.performance.crashreporting.CrashReportingClientImpl
import com.netflix.games.performance.telemetry.TelemetryApi
import com.netflix.games.performance.telemetry.TelemetryClientImpl
import com.netflix.games.player.access.AccessApi
import com.netflix.games.player.profiles.ProfilesApi
import com.netflix.games.player.profiles.ProfilesApiImpl
import com.netflix.games.progression.achievements.AchievementsApi
import com.netflix.games.progression.leaderboards.LeaderboardsApi
import com.netflix.mediaclient.service.NetflixPlatform
import com.netflix.mediaclient.service.NetflixPlatformProvider
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.nfgsdk.internal.GameAppContext
import game.session.AccessCheckFactoryImpl
import game.session.GameSessionTracker
import e0.AccessController
import kotlinx.coroutines.Dispatchers
import leaderboard.LeaderboardClient
import notifications.NotificationServiceImpl
import notifications.NotificationsPlatformBridge
import notifications.NotificationsRegistry
import notifications.NotificationsStoreImpl
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Lazily created API clients of the games SDK.
 *
 * Shared wiring is constructed in the initializer, while the API
 * implementations stay behind [Lazy] so each one is created only on
 * first access.
 */
class ServiceContainer(
    context: Context,
) {
    /**
     * Using the application context stops the container from holding on to the Activity or Service
     * that was passed in, which it may outlive.
     */
    val context: Context = context.applicationContext
    /**
     * Built from the application context assigned just above. The platform, the tracker and
     * several lazies share this one instance, so its declaration must stay below context.
     */
    val appContext: GameAppContext = GameAppContext.from(this.context)
    val networkConfig: NoOpLogger = NoOpLogger()
    val sessionStore: RoleLimitFactory = RoleLimitFactory()
    /**
     * Every lazy below resolves its agents from this platform's agentManager, and init registers
     * the AccessListener on this same instance.
     */
    val platform: NetflixPlatform = NetflixPlatformProvider.getOrCreateNetflixPlatform(appContext)

    /**
     * Passed to AccessController as its fallbackFactory, so the access API and this field share
     * one tracker.
     */
    val sessionTracker: GameSessionTracker = GameSessionTracker(appContext, platform)

    val initialized = AtomicBoolean(false)

    /**
     * The default lazy is synchronized, so concurrent first reads build a single AccessApi. If any
     * step throws, nothing is cached and the next read of value runs the whole body again.
     */
    val access: Lazy<AccessApi> = lazy {
        // The agentManager cast throws ClassCastException if the manager isn't an AgentRegistry.
        // requireNotNull throws IllegalArgumentException carrying missingAgentMessage if the agent
        // isn't registered.
        val userAgent = requireNotNull(
            (platform.agentManager as AgentRegistry).findAgent(UserAgent::class.java)
        ) { missingAgentMessage } as UserAgent
        val profileAgent = requireNotNull(
            (platform.agentManager as AgentRegistry).findAgent(ProfileAgentClass::class.java)
        ) { missingAgentMessage } as ProfileAgentClass
        // profileStore receives the holder's value as it stands when this body runs.
        // Dispatchers.IO is used both by the controller and by the AccessApiImpl wrapper around
        // it.
        AccessController(
            platform = platform,
            appContext = appContext,
            userAgent = userAgent,
            profileStore = (profileAgent as DeviceInfoAgent).profileStateHolder.value,
            analytics = sessionStore,
            coroutineContext = Dispatchers.IO,
            accessFactory = AccessCheckFactoryImpl(),
            fallbackFactory = sessionTracker,
        ).let { manager -> AccessApiImpl(manager, networkConfig, accessTag, Dispatchers.IO) }
    }

    /**
     * Needs no registered agent, so unlike most of its siblings it can't fail on a missing one.
     * The service and the client both run on Dispatchers.IO and share networkConfig.
     */
    val achievements: Lazy<AchievementsApi> = lazy {
        AchievementsClient(
            AchievementsService(
                context = this.context,
                platform = platform,
                networkConfig = networkConfig,
                ioDispatcher = Dispatchers.IO,
                serviceLabel = achievementsTag,
                errorReporter = AchievementErrorReporter(),
            ),
            networkConfig,
            Dispatchers.IO,
        )
    }

    /**
     * SessionIdProvider feeds ZenvaDexLoggerImpl, which goes into ZenvaDexHandlerImpl together
     * with appContext and platform, and the blob store wraps the result.
     */
    val messaging: Lazy<ZenvaDexBlobStore> = lazy {
        val sessionIdProvider = requireNotNull(
            (platform.agentManager as AgentRegistry).findAgent(SessionIdProvider::class.java)
        ) { missingAgentMessage } as SessionIdProvider
        val zenvaDexLogger = ZenvaDexLoggerImpl(sessionIdProvider)
        ZenvaDexBlobStore(ZenvaDexHandlerImpl(zenvaDexLogger, appContext, platform))
    }

    val leaderboards: Lazy<LeaderboardsApi> = lazy {
        val sessionIdProvider = requireNotNull(
            (platform.agentManager as AgentRegistry).findAgent(SessionIdProvider::class.java)
        ) { missingAgentMessage } as SessionIdProvider
        // The session id provider reaches the leaderboard client only through XorStrings.
        val leaderboardClient = LeaderboardClient(XorStrings(sessionIdProvider), platform)
        LeaderboardsClientImpl(leaderboardClient, networkConfig)
    }

    /**
     * Uses agentManager as it is, without an AgentRegistry cast, and hands it to the notification
     * service.
     */
    val notifications: Lazy<NotificationsApi> = lazy {
        val agentContext = platform.agentManager
        val store = NotificationsStoreImpl(this.context, networkConfig, notificationsPathLabel)
        // The store, the registry and this service are separate objects, each given networkConfig.
        // Only the service gets the agent manager and the network timeout constant.
        val notificationService = NotificationServiceImpl(
            this.context,
            agentContext,
            Logger,
            networkConfig,
            notificationsTag,
            Constants.NETWORK_TIMEOUT,
        )
        NotificationsClientImpl(
            store,
            notificationService,
            NotificationsRegistry(this.context, networkConfig, notificationsNameLabel),
            NotificationsPlatformBridge(platform),
            networkConfig,
        )
    }

    /**
     * Needs no agents. The handler gets the shared Logger, networkConfig and deepLinksTag.
     */
    val deepLinks: Lazy<DeepLinksApi> = lazy {
        val timeout = Constants.NETWORK_TIMEOUT
        DeepLinksClientImpl(DeepLinkHandler(Logger, networkConfig, deepLinksTag), networkConfig)
    }

    val profiles: Lazy<ProfilesApi> = lazy {
        // One registry cast is reused for all three lookups. All three agents must be registered,
        // and creation fails at the first one that is missing.
        val registry = platform.agentManager as AgentRegistry
        val userAgent = requireNotNull(
            registry.findAgent(UserAgent::class.java)
        ) { missingAgentMessage } as UserAgent
        val sessionIdProvider = requireNotNull(
            registry.findAgent(SessionIdProvider::class.java)
        ) { missingAgentMessage } as SessionIdProvider
        val profileAgent = requireNotNull(
            registry.findAgent(ProfileAgentClass::class.java)
        ) { missingAgentMessage } as ProfileAgentClass
        // ProfileDataSource and LanguageProfileService both receive the same userAgent,
        // sessionIdProvider and sessionStore instances.
        val profileService = ProfileDataSource(
            platform,
            userAgent,
            sessionIdProvider,
            profileAgent,
            sessionStore,
            networkConfig,
            profilesPathLabel,
        )
        ProfilesApiImpl(
            profileService,
            LanguageProfileService(platform, userAgent, sessionIdProvider, sessionStore, networkConfig, profilesTag),
            networkConfig,
        )
    }

    val crashReporting: Lazy<CrashReportingApi> = lazy {
        // Creation fails here if no SessionIdProvider is registered. The data source itself is
        // built from agentManager, ErrorReporterProvider.get() and sessionStore.
        val sessionIdProvider = requireNotNull(
            (platform.agentManager as AgentRegistry).findAgent(SessionIdProvider::class.java)
        ) { missingAgentMessage } as SessionIdProvider
        val crashDataSource = CrashReportingDataSource(
            platform.agentManager,
            ErrorReporterProvider.get(),
            sessionStore,
        )
        CrashReportingClientImpl(crashDataSource)
    }

    val telemetry: Lazy<TelemetryApi> = lazy {
        val registry = platform.agentManager as AgentRegistry
        val sessionIdProvider = requireNotNull(
            registry.findAgent(SessionIdProvider::class.java)
        ) { missingAgentMessage } as SessionIdProvider
        val profileAgent = requireNotNull(
            registry.findAgent(ProfileAgentClass::class.java)
        ) { missingAgentMessage } as ProfileAgentClass
        // Logging and attribution are separate objects. InGameLoggingImpl gets the session id
        // provider and appContext, and PlayerAttributionStore gets the profile agent.
        TelemetryClientImpl(
            InGameLoggingImpl(networkConfig, sessionStore, sessionIdProvider, appContext),
            PlayerAttributionStore(profileAgent),
        )
    }

    /**
     * Layers from the inside out: StatsReporter over the session id provider, then StatsSubmitter
     * adding context and platform, then StringDecryptor around that.
     */
    val progression: Lazy<StringDecryptor> = lazy {
        val sessionIdProvider = requireNotNull(
            (platform.agentManager as AgentRegistry).findAgent(SessionIdProvider::class.java)
        ) { missingAgentMessage } as SessionIdProvider
        StringDecryptor(
            StatsSubmitter(
                StatsReporter(sessionIdProvider),
                this.context,
                platform,
            )
        )
    }

    /**
     * Property initializers run in declaration order before this block. Every Lazy, including
     * access, is therefore assigned before the listener can call back into the container.
     */
    init {
        // Once the platform is ready, the access API is created, and with it the first access check.
        platform.addListener(AccessListener(this))
    }

    companion object {
        /**
         * Every label field is lateinit and is set by initStrings from the companion's init. That
         * init runs before any instance's lazy body can read the fields.
         */
        private lateinit var missingAgentMessage: String
        private lateinit var leaderboardsLabel: String
        private lateinit var notificationsTag: String
        private lateinit var valueLabel: String
        private lateinit var accessTag: String
        private lateinit var notificationsPathLabel: String
        private lateinit var deepLinksTag: String
        private lateinit var contextResultLabel: String
        private lateinit var sessionStoreLabel: String
        private lateinit var agentLabel: String
        private lateinit var profilesPathLabel: String
        private lateinit var profilesTag: String
        private lateinit var telemetryAgentLabel: String
        private lateinit var networkLabel: String
        private lateinit var achievementsTag: String
        private lateinit var appContextLabel: String
        private lateinit var sessionAgentLabel: String
        private lateinit var contextParam: String
        private lateinit var userAgentLabel: String
        private lateinit var gameAppContextLabel: String
        private lateinit var profileAgentLabel: String
        private lateinit var platformLabel: String
        private lateinit var containerLabel: String
        private lateinit var notificationsNameLabel: String

        init {
            initStrings(false)
        }

        /**
         * Assigns every label through AchievementDefinition.decode. When reinit is true, it first
         * runs the same pass with false and then assigns all labels again.
         */
        fun initStrings(reinit: Boolean) {
            if (reinit) {
                initStrings(false)
            }
            missingAgentMessage = AchievementDefinition.decode("")
            leaderboardsLabel = AchievementDefinition.decode("")
            notificationsTag = AchievementDefinition.decode("")
            valueLabel = AchievementDefinition.decode("")
            accessTag = AchievementDefinition.decode("")
            notificationsPathLabel = AchievementDefinition.decode("")
            deepLinksTag = AchievementDefinition.decode("")
            contextResultLabel = AchievementDefinition.decode("")
            sessionStoreLabel = AchievementDefinition.decode("")
            agentLabel = AchievementDefinition.decode("")
            profilesPathLabel = AchievementDefinition.decode("")
            profilesTag = AchievementDefinition.decode("")
            telemetryAgentLabel = AchievementDefinition.decode("")
            networkLabel = AchievementDefinition.decode("")
            achievementsTag = AchievementDefinition.decode("")
            appContextLabel = AchievementDefinition.decode("")
            sessionAgentLabel = AchievementDefinition.decode("")
            contextParam = AchievementDefinition.decode("")
            userAgentLabel = AchievementDefinition.decode("")
            gameAppContextLabel = AchievementDefinition.decode("")
            profileAgentLabel = AchievementDefinition.decode("")
            platformLabel = AchievementDefinition.decode("")
            containerLabel = AchievementDefinition.decode("")
            notificationsNameLabel = AchievementDefinition.decode("")
        }
    }
}
