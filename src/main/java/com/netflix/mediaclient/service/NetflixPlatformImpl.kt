/*
 * Builds the platform from a list of agents, checks their declared dependencies, starts every
 * agent that has none, and then waits for a final status from onStatusReady or from a 90-second
 * timeout. Construction must happen on the main thread: it attaches every agent to one registry
 * and stores the client context globally. startAgents validates the graph and initializes the root
 * agents. The first status that reaches onStatusReady becomes the fixed platform state, releases
 * queued listeners and, on success, registers a retry broadcast receiver. Listeners added after
 * that are answered at once from the stored state, and networkChangeRunnable sends cached log
 * entries when the log agent is ready and a connection exists.
 */
package com.netflix.mediaclient.service

import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Handler
import android.os.Looper
import androidx.core.content.ContextCompat

import com.netflix.cl.Logger
import com.netflix.cl.model.ErrorDetails
import com.netflix.cl.model.event.discrete.game.ErrorOccurred
import com.netflix.cl.model.game.ErrorType
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.util.IntentUtils
import com.netflix.mediaclient.util.ContextUtil
import com.netflix.mediaclient.util.MainHandler
import com.netflix.mediaclient.util.NetworkType
import com.netflix.nfgsdk.internal.PlatformClientContext

import app.lifecycle.StatusCodes

import cache.CacheEntry

import agent.dispatch.AgentContext
import agent.dispatch.AgentRegistry
import agent.dispatch.AgentStatusHandler
import agent.dispatch.BaseAgent
import agent.dispatch.ContextHolder
import dispatch.Environment
import dispatch.PlatformState
import dispatch.PlatformClientContextHolder
import agent.dispatch.PeriodicRetryReceiver
import agent.dispatch.UserAgentListener

import app.logging.cache.LogAgent
import app.logging.cache.NetworkMonitor
import logging.SessionProvider

import format.FormatUtils

import unnamed.StringTable

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import java.util.function.Consumer

/**
 * Takes the client context plus two agent lists; both lists are attached to the same registry and
 * both are passed to the dependency environment.
 */
class NetflixPlatformImpl(
    private val clientContext: PlatformClientContext,
    agents: List<Agent>,
    devtoolsAgents: List<Agent>
) : NetflixPlatform {

    /**
     * Built from clientContext and the main agent list only, though attachAgents also attaches the
     * devtools agents to it.
     */
    @JvmField
    val agentManager: AgentRegistry
    /**
     * Holds the agents by name, the standalone agents, the dependency links added in startAgents,
     * and a visited set that is cleared after each link.
     */
    val agentGraph: Environment
    /**
     * Main-looper handler that schedules the init timeout and cancels it once a status is stored.
     */
    val handler: Handler

    /**
     * Has the platform been initialized
     */
    private val initialized = AtomicBoolean(false)

    /**
     * Stores the status of the platform
     */
    private var platformState: PlatformState = PlatformState(StatusCodes.NOT_READY, null)

    /**
     * Start executed (prevent 2 start calls from happening at the same time)
     */
    private val startRequested = AtomicBoolean(false)

    /**
     * Listener queue: Held until after everything is ready.
     */
    private val readyListeners: MutableSet<UserAgentListener> = ConcurrentHashMap.newKeySet()

    /**
     * Used to force a timeout on loading the platform.
     */
    private val timeoutRunnable = Runnable {
        Log.info(
            NetflixPlatformProvider.decode(""),
            NetflixPlatformProvider.decode("")
        )
        // Sending TIMEOUT through onStatusReady makes it the final state and releases waiting
        // listeners with it, unless an agent status arrived first and removed this runnable.
        onStatusReady(StatusCodes.TIMEOUT, null)
    }

    /**
     * Callback for use when agents are ready.
     */
    private val agentCallback = AgentStatusHandler(this)

    /**
     * Wall-clock time at which startAgents passed its guards; stays 0 until then.
     */
    var startTimeMillis: Long = 0

    init {
        // assertMainThread is checked first, so the platform must be constructed on the main
        // thread.
        MainHandler.assertMainThread()
        handler = Handler(Looper.getMainLooper())
        agentManager = AgentRegistry(clientContext,agents)
        // Both lists are attached to agentManager before the Environment is built from them.
        attachAgents(agents, devtoolsAgents)

        agentGraph =
            Environment(agents, devtoolsAgents)

        // Stores the context globally; onStatusReady and networkChangeRunnable read it back
        // through the holder with !!, so they depend on this step.
        PlatformClientContextHolder.setClientContext(clientContext)
        IntentUtils.initialize(clientContext.getContext())

    }

    override fun getAgentManager(): AgentContext {
        return agentManager
    }

    /**
     * A second call returns early while a start is pending. startRequested is reset only in
     * onStatusReady, and by then initialized is true, so a completed platform is never started
     * again.
     */
    @Synchronized
    override fun startAgents() {

        // Prevent 2 start calls at the same time
        if (startRequested.getAndSet(true)) {
            Log.d(
                NetflixPlatformProvider.decode(""),
                NetflixPlatformProvider.decode("")
            )
            return
        }

        // Skip if the platform has already been initialized
        if (initialized.get()) {
            Log.warn(
                NetflixPlatformProvider.decode(""),
                NetflixPlatformProvider.decode("")
            )
            return
        }

        Log.d(
            NetflixPlatformProvider.decode(""),
            NetflixPlatformProvider.decode("")
        )

        startTimeMillis = System.currentTimeMillis()


        // Standalone agents may declare no dependencies; any dependency throws before anything is
        // scheduled.
        for (agent in agentGraph.standaloneAgents) {
            if (!agent.dependencies.isEmpty()) {
                throw IllegalArgumentException(
                    NetflixPlatformProvider.decode("")
                )
            }
        }

        // Each declared dependency must differ from the agent's own key, ignoring case, and must
        // exist under that exact name, or this throws. For example, an agent keyed "Log" listing
        // "log" throws, and listing "User" with no "User" key throws with both names in the
        // message.
        for (agent in agentGraph.agents.values) {
            val name = AgentRegistry.keyOf(agent)
            val dependencies = agent.dependencies
            if (dependencies.isEmpty()) {
                Log.info(
                    NetflixPlatformProvider.decode(""),
                    NetflixPlatformProvider.decode(""),
                    name
                )
                continue
            }
            for (dependencyName in dependencies) {
                if (name.equals(dependencyName,ignoreCase=true)) {
                    throw IllegalArgumentException(
                        NetflixPlatformProvider.decode("")
                    )
                }
                val dependency = agentGraph.agents[dependencyName]
                if (dependency == null) {
                    throw IllegalArgumentException(
                        NetflixPlatformProvider.decode("")
                                + agent.agentName
                                + NetflixPlatformProvider.decode("")
                                + dependencyName
                                + NetflixPlatformProvider.decode("")
                    )
                }
                // Records the link, then empties visited so the next link starts from a clean set.
                agentGraph.addDependency(name, dependency)
                agentGraph.visited.clear()
            }
        }

        // Posted only after validation passes, so a graph that fails the checks above schedules no
        // timeout.
        handler.postDelayed(timeoutRunnable, INIT_TIMEOUT)

        // Roots are agents with no dependencies that are not standalone; standalone agents are not
        // initialized here.
        val zeroDepAgents = ArrayList<Agent>()
        for (agent in agentGraph.agents.values) {
            if (!agentGraph.standaloneAgents.contains(agent) && agent.dependencies.isEmpty()) {
                zeroDepAgents.add(agent)
            }
        }
        // With no root agent nothing could be initialized, so this throws.
        if (zeroDepAgents.isEmpty()) {
            throw IllegalArgumentException(NetflixPlatformProvider.decode(""))
        }

        // Only the roots get an initialize call from this method, each with the shared
        // agentCallback.
        for (agent in zeroDepAgents) {
            (agent as BaseAgent).initialize(agentCallback)
        }

        // The logged number is INIT_TIMEOUT / 1000, which is 90.
        Log.d(
            NetflixPlatformProvider.decode(""),
            NetflixPlatformProvider.decode("")
                    + INIT_TIMEOUT / 1000
                    + NetflixPlatformProvider.decode("")
        )
    }

    /**
     * Must run on the main thread; the timeout runnable calls it with TIMEOUT and no agent.
     */
    @Synchronized
    fun onStatusReady(status: Status, agent: Agent?) {

        MainHandler.assertMainThread()
        // Cleared before the initialized check, so even a late, ignored status releases the start
        // guard.
        startRequested.set(false);

        // Registration comes before the initialized check, so it runs on every successful call.
        if (status.isSuccess()) {
            ContextCompat.registerReceiver(PlatformClientContextHolder.getClientContext()!!.getContext(),
                broadcastReceiver, IntentFilter(NetflixPlatformProvider.decode("")), ContextCompat.RECEIVER_NOT_EXPORTED
            )
        }

        // Only the first status is kept; later calls log and return without touching state or
        // listeners.
        if (initialized.getAndSet(true)) {
            Log.warn(
                NetflixPlatformProvider.decode(""),
                NetflixPlatformProvider.decode("")
            )
            return
        }

        // The state is stored and the timeout cancelled together, so the timeout cannot replace a
        // status that already arrived.
        platformState = PlatformState(status, agent)
        handler.removeCallbacks(timeoutRunnable)

        Log.info(
            NetflixPlatformProvider.decode(""),
            NetflixPlatformProvider.decode("")
        )
        // On success each queued listener gets the UserAgent from the registry, and a missing one
        // throws; otherwise each gets the status. Clearing afterwards means no queued listener is
        // notified twice.
        for (listener in readyListeners) {
            if (status.isSuccess()) {
                listener.onUserAgent(
                    agentManager.findAgent(UserAgent::class.java)
                        ?: throw IllegalArgumentException(NetflixPlatformProvider.decode("").toString())
                )
            } else {
                listener.onStatus(status)
            }
        }
        readyListeners.clear()

        // An error status is logged as an ErrorOccurred event carrying the status code's numeric
        // value and name and the current gameplay session id.
        if (status.isError()) {
            val code = status.getStatusCode()
            Logger.INSTANCE.logEvent(
                ErrorOccurred(
                    null,
                    ErrorType.drm,
                    ErrorDetails(
                        code.value.toString(),
                        code.name,
                        null,
                        Log.describe(null),
                        null
                    ),
                    NetflixPlatformProvider.gamePlaySessionId
                )
            )
        }

        val appContext = clientContext.getContext()

        // These two steps run for both success and error status.
        ContextHolder.update(appContext, status)

        FormatUtils.onPlatformReady()
    }

    /**
     * Property initializers run in declaration order, so this is set after the init block;
     * onStatusReady only runs later, once the receiver exists.
     */
    private val broadcastReceiver: PeriodicRetryReceiver = PeriodicRetryReceiver(this)

    /**
     * Checks the network and reports the cached log entries.
     */
    val networkChangeRunnable = Runnable {
        Log.d(
            NetflixPlatformProvider.decode(""),
            NetflixPlatformProvider.decode("")
        )
        // Throws if the holder was never given a context.
        val context = PlatformClientContextHolder.getClientContext()!!.getContext()
        var activeNetworkInfo: NetworkInfo? = null
        if (context != null) {
            val connectivityManager = context.applicationContext
                .getSystemService(NetflixPlatformProvider.decode("")) as ConnectivityManager?
            if (connectivityManager != null) {
                // A SecurityException while reading the active network is logged and treated as no
                // network.
                try {
                    activeNetworkInfo = connectivityManager.activeNetworkInfo
                } catch (e: SecurityException) {
                    Log.error(
                        NetflixPlatformProvider.decode(StringTable.get(17099)),
                        NetflixPlatformProvider.decode(""),
                        e
                    )
                    activeNetworkInfo = null
                }
            }
        }
        if (activeNetworkInfo != null) {
            activeNetworkInfo.type
            NetworkType
        }

        // Throws if no LogAgent is registered; nothing else happens until that agent is ready.
        val logAgent = agentManager.getAgent(LogAgent::class.java)!!
        if ((logAgent as BaseAgent).isReady()) {
            val sender = (logAgent as SessionProvider).eventSender

            // Entries are sent only when the sender has a store and its context reports a
            // connection.
            if (sender.store != null && ContextUtil.isConnected(
                    sender.context
                )
            ) {
                Log.info(
                    NetflixPlatformProvider.decode(""),
                    NetflixPlatformProvider.decode("")
                )
                val entries: Array<CacheEntry>
                val cache = sender.store!!
                // Copies the entries while holding the store's lock, so processEntries works on a
                // snapshot outside the lock.
                synchronized(cache) { entries = cache.entries.values.map { it as CacheEntry }.toTypedArray() }
                if (entries != null || entries.size > 0) {
                    sender.processEntries(entries)
                    Log.info(
                        NetflixPlatformProvider.decode(StringTable.get(17100)),
                        NetflixPlatformProvider.decode(""),
                        *arrayOf<Any?>(entries.size)
                    )
                }
            }
            // Runs whenever the log agent is ready, whether or not entries were sent.
            NetworkMonitor.updateNetworkState(sender.context)
        }
    }

    /**
     * Every agent in both lists must be a BaseAgent, or the cast throws ClassCastException.
     */
    fun attachAgents(
        agents: List<Agent>,
        devtoolsAgents: List<Agent>
    ) {
        for (agent in agents) {
            (agent as BaseAgent).attach(agentManager)
        }
        for (agent in devtoolsAgents) {
            (agent as BaseAgent).attach(agentManager)
        }
    }

    /**
     * After initialization the listener is answered synchronously from platformState; before that
     * it is queued for onStatusReady. The queue is a set, so adding the same listener twice queues
     * it once.
     */
    @Synchronized
    override fun addListener(listener: UserAgentListener) {

        Log.d(
            NetflixPlatformProvider.decode(""),
            NetflixPlatformProvider.decode("")
                    + listener.hashCode()
        )
        if (initialized.get()) {
            if (platformState.status.isSuccess()) {
                listener.onUserAgent(
                    agentManager.findAgent(UserAgent::class.java)
                        ?: throw IllegalArgumentException(NetflixPlatformProvider.decode("").toString())
                )
            } else {
                listener.onStatus(platformState.status)
            }
        } else {
            readyListeners.add(listener)
        }
    }

    /**
     * Only queued listeners can be removed; once onStatusReady clears the queue this returns
     * false.
     */
    override fun removeListener(listener: UserAgentListener): Boolean {
        Log.d(
            NetflixPlatformProvider.decode(""),
            NetflixPlatformProvider.decode("")
                    + listener.hashCode()
        )
        return readyListeners.remove(listener)
    }

    /**
     * Adapts the callback to a listener; the success path passes platformState.status instead of
     * the UserAgent, so the callback always receives a Status.
     */
    override fun requestStatus(callback: Consumer<Status>) {
        addListener(object : UserAgentListener {
            override fun onStatus(status: Status) {
                callback.accept(status)
            }

            override fun onUserAgent(userAgent: UserAgent) {
                callback.accept(platformState.status)
            }
        })
    }

    @Synchronized
    override fun isReady(): Boolean {
        // Reflects only the single status stored by onStatusReady, or the initial NOT_READY state.
        return platformState.status.isSuccess()
    }


    companion object {

        /**
         * 90 seconds
         */
        private const val INIT_TIMEOUT = 90000L
    }
}
