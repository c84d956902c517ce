package app.achievements

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkRequest
import android.os.SystemClock
import com.netflix.games.progression.achievements.db.AchievementEntry
import app.achievements.query.AchievementRepository
import app.achievements.remote.AchievementAdb
import app.achievements.reporting.AchievementErrorReporter
import app.achievements.state.SyncState
import app.achievements.state.SyncStatus
import app.games.Clock
import app.lifecycle.ActivityTracker
import app.lifecycle.NotificationHandler
import app.slots.AchievementsSource
import achievements.sync.SyncHelper
import com.netflix.games.NetflixGames
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.service.NetflixPlatformProvider
import com.netflix.mediaclient.service.user.UserAgent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Coordinates achievement syncing for the signed-in profile. It binds a user agent, runs upload
 * syncs off the calling thread and, once a local snapshot exists, sets up profile, network and
 * activity-resume hooks through initialize.
 */
class AchievementSync(
    private val context: Context,
    private val achievementStore: AchievementErrorReporter
) : AchievementsSource {

    /**
     * Convenience constructor that creates a new error reporter, so each instance built this way
     * reports to its own reporter.
     */
    constructor(context: Context) : this(context, AchievementErrorReporter())

    /**
     * Local store of achievement entries and the snapshot, read by the upload sync, by reportEntry
     * and by the stale-entry cleanup.
     */
    val syncRepository = AchievementRepository(context)
    private val syncState = SyncState()
    /**
     * Its repository stays unset until bindUserAgent copies one from the user agent, so remote
     * calls depend on that binding happening first.
     */
    val graphQlSource = AchievementAdb(achievementStore)

    private var userAgent: UserAgent? = null
    /**
     * Set as soon as initialize starts; syncAchievements checks it, so a successful sync calls
     * initialize only while this is still false.
     */
    private var registered = false
    /**
     * Null until bindUserAgent or initialize registers a listener; the null checks there keep a
     * second listener from being added.
     */
    private var profileListener: ProfileListener? = null
    private var networkCallback: NetworkCallback? = null
    private var notificationHandler: NotificationHandler? = null

    /**
     * Starts from the shared clock and is overwritten with SystemClock.elapsedRealtime() when the
     * network callback is first registered.
     */
    internal var lastSyncTime = Clock.shared.now()
    /**
     * 1000 * 20 gives 20000 milliseconds, that is twenty seconds.
     */
    internal val timeoutMs = 1000 * 20

    /**
     * Stores the agent for later notification calls, points the remote source at the agent's
     * repository, then either syncs at once or waits on a profile listener.
     */
    suspend fun bindUserAgent(g1: UserAgent) {
        userAgent = g1

        val graphQLRepository = g1.graphQLRepository
        graphQlSource.repository = graphQLRepository

        // Syncing needs both a logged-in user and a selected profile; a logged-in user with no
        // profile guid takes the listener branch.
        if (g1.isUserLoggedIn && g1.currentProfileGuid != null) {
            // Runs on a new IO scope, so bindUserAgent returns without waiting for the sync to
            // finish.
            kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.IO).launch {
                syncAchievements(this@AchievementSync, g1)
            }
        } else {
            if (profileListener == null) {
                Log.a(
                    AchievementsContinuation.decode(""),
                    (StringBuilder(AchievementsContinuation.decode("")).append(g1.isUserLoggedIn).toString())
                )
                val listener = ProfileListener(this, g1)
                g1.addListener(listener)
                profileListener = listener
            } else {
                Log.a(
                    AchievementsContinuation.decode(""),
                    AchievementsContinuation.decode("")
                )
            }
        }
        // Read right after the launch, so the logged status can still show the state from before
        // this sync.
        val status = syncState.status
        Log.a(
            AchievementsContinuation.decode(""),
            (StringBuilder(AchievementsContinuation.decode("")).append(status == SyncStatus.SYNCED).toString())
        )
    }

    /**
     * syncAchievements calls this once a snapshot exists. Setting registered first means later
     * syncs skip initialize even while this call is still running.
     */
    suspend fun initialize(agent: UserAgent) {
        registered = true
        val netflixPlatform = NetflixPlatformProvider.getNetflixPlatform()
        // If the platform or its agent manager is null, the whole notification setup is skipped.
        val tracker = netflixPlatform?.agentManager?.activityTracker
        if (tracker != null) {
            var s1 = StringBuilder(AchievementsContinuation.decode(""))
            s1.append(tracker.currentActivity)
            Log.a(AchievementsContinuation.decode(""), s1.toString())
            // With an activity already in front, notifications start now, but only if a user agent
            // was bound earlier; otherwise they wait for the next resumed activity via the
            // handler.
            if (tracker.currentActivity != null) {
                val g1 = userAgent
                if (g1 != null) {
                    val clientContext = g1.clientContext
                    if (clientContext != null) {
                        val api = clientContext.uiFlows()
                        if (api != null) {
                            api.startAchievementNotifications()
                        }
                    }
                }
            } else {
                registerNotificationHandler(tracker)
            }
        }
        if (profileListener == null) {
            Log.a(
                AchievementsContinuation.decode(""),
                (StringBuilder(AchievementsContinuation.decode("")).append(agent.isUserLoggedIn).toString())
            )
            val listener = ProfileListener(this, agent)
            agent.addListener(listener)
            profileListener = listener
        } else {
            Log.a(
                AchievementsContinuation.decode(""),
                AchievementsContinuation.decode("")
            )
        }
        NetflixGames.getInstance().achievementApi
        // Only the first initialize registers the callback, and it is stored before registration
        // so that later calls see it as non-null.
        if (networkCallback == null) {
            Log.a(
                AchievementsContinuation.decode(""),
                (StringBuilder(AchievementsContinuation.decode("")).append(agent.isUserLoggedIn).append(
                    AchievementsContinuation.decode("")
                ).append(syncState.status == SyncStatus.SYNCED).toString())
            )
            lastSyncTime = SystemClock.elapsedRealtime()
            val callback = NetworkCallback(this, agent)
            networkCallback = callback
            // Internet capability over Wi-Fi or cellular
            val request = NetworkRequest.Builder().addCapability(12).addTransportType(1)
                .addTransportType(0).build()
            val systemService = context.getSystemService(ConnectivityManager::class.java)
            // A null ConnectivityManager leaves the callback stored but unregistered, and the null
            // check above stops any later attempt.
            systemService?.registerNetworkCallback(request, callback)
        }
        // A null profile guid turns reportEntry into a no-op.
        val profileGuid = agent.currentProfileGuid
        val repository = syncRepository
        val reporter = achievementStore
        reportEntry(profileGuid, repository, reporter)
        Log.a(
            AchievementsContinuation.decode(""),
            (StringBuilder(AchievementsContinuation.decode("")).append(syncState.status == SyncStatus.SYNCED).toString())
        )
    }

    /**
     * The added handler starts notifications and runs the stale-entry cleanup each time an
     * activity resumes, for as long as the tracker keeps it.
     */
    fun registerNotificationHandler(tracker: ActivityTracker) {
        Log.a(
            AchievementsContinuation.decode(""),
            AchievementsContinuation.decode("")
        )
        val handler = NotificationHandler { activity ->
            showAchievementNotifications(this, activity)
        }
        notificationHandler = handler
        val resumedListeners = tracker.resumedListeners
        resumedListeners.add(handler)
    }

    /**
     * Loads the entries stored under key and passes the whole list, null elements included, to the
     * reporter; a null key loads and reports nothing.
     */
    suspend fun reportEntry(
        key: String?,
        repository: AchievementRepository,
        reporter: AchievementErrorReporter
    ) {
        if (key != null) {
            val list: List<AchievementEntry?> = repository.loadEntry(key)
            reporter.report(list)
        }
    }

    companion object {
        // Reports and deletes stored entries that belong to profiles no longer on the account.
        suspend fun collectEntries(sync: AchievementSync, agent: UserAgent) {
            Log.a(
                AchievementsContinuation.decode(""),
                AchievementsContinuation.decode("")
            )
            // Without a profile list the cleanup stops before it reads or changes the store.
            val allProfiles = agent.allProfiles ?: return
            // Holds the guid of every current profile; a null guid can be stored and then only
            // matches a null id.
            val guids: MutableSet<String?> = LinkedHashSet()
            for (profile in allProfiles) {
                val profileGuid = profile.profileGuid
                guids.add(profileGuid)
            }
            // distinct makes each stored id load and report only once; for example ids [a, a, b]
            // become [a, b].
            val ids = sync.syncRepository.getAll().map { it.achievementId }.distinct()
            val entries: MutableList<AchievementEntry> = ArrayList()
            for (id in ids) {
                // Ids matching a current profile guid are kept; every other id is reported and
                // collected for deletion.
                if (guids.contains(id)) continue
                val loaded = sync.syncRepository.loadEntry(id)
                val s2 = (StringBuilder(AchievementsContinuation.decode("")).append(loaded.size)
                    .append(AchievementsContinuation.decode("")).append(id).toString())
                Log.a(AchievementsContinuation.decode(""), s2)
                sync.achievementStore.report(loaded)
                entries.addAll(loaded)
            }
            // When nothing was collected, the method returns before calling deleteEntries.
            if (entries.isEmpty()) {
                Log.a(
                    AchievementsContinuation.decode(""),
                    AchievementsContinuation.decode("")
                )
                return
            }
            // Deletion runs after all reports, so each removed entry has already been reported.
            sync.syncRepository.deleteEntries(entries)
            val s2 = (StringBuilder(AchievementsContinuation.decode("")).append(entries.size)
                .append(AchievementsContinuation.decode("")).toString())
            Log.a(AchievementsContinuation.decode(""), s2)
        }

        /**
         * Marks the state SYNCED early if a snapshot already exists, uploads for the current
         * profile, then checks the snapshot again and calls initialize if one now exists and
         * initialize has not run.
         */
        suspend fun syncAchievements(sync: AchievementSync, agent: UserAgent) {
            // A snapshot left from an earlier run marks the state synced before the upload starts.
            val hasSnapshot = sync.syncRepository.loadSnapshot()
            if (hasSnapshot) {
                val status = sync.syncState.status
                if (status != SyncStatus.SYNCED) {
                    sync.syncState.status = SyncStatus.SYNCED
                }
            }
            val currentProfileGuid = agent.currentProfileGuid
            val s1 = StringBuilder(AchievementsContinuation.decode(""))
            s1.append(currentProfileGuid)
            s1.append(' ')
            Log.a(AchievementsContinuation.decode(""), s1.toString())
            val uploader = SyncHelper
            val currentProfileGuid2 = agent.currentProfileGuid
            val context = sync.context
            val repository = sync.syncRepository
            val source = sync.graphQlSource
            val reporter = sync.achievementStore
            // Without a current profile guid the upload is skipped, but the snapshot check below
            // still runs.
            if (currentProfileGuid2 != null) uploader.performUploadSync(currentProfileGuid2, repository, source, reporter)
            val booleanValue = sync.syncRepository.loadSnapshot()
            val status2 = sync.syncState.status
            // SYNCED is never downgraded here; NOT_SYNCED becomes SYNCED once a snapshot loads,
            // while SYNCED stays even if no snapshot is found.
            if (status2 != SyncStatus.SYNCED) {
                sync.syncState.status = if (booleanValue) SyncStatus.SYNCED else SyncStatus.NOT_SYNCED
            }
            if (booleanValue && !sync.registered) {
                sync.initialize(agent)
            }
        }

        /**
         * Called by the resume handler with the resumed activity, which this method does not use.
         */
        fun showAchievementNotifications(sync: AchievementSync, activity: Activity) {
            // A null anywhere along the agent, client context or ui flows chain skips both the
            // notifications and the cleanup.
            val api = sync.userAgent?.clientContext?.uiFlows()

            if (api != null) {
                Log.a(
                    AchievementsContinuation.decode(""),
                    AchievementsContinuation.decode("")
                )

                api.startAchievementNotifications()

                // The cleanup runs on a new IO scope so the resume callback returns at once; the
                // agent is read again inside the coroutine.
                CoroutineScope(Dispatchers.IO).launch {
                    sync.userAgent?.let { collectEntries(sync, it) }
                }
            }
        }
    }
}
