package agent.dispatch

import android.app.Application
import app.lifecycle.ActivityTracker
import app.sync.NgpContentProviderStore
import com.netflix.mediaclient.service.Agent
import com.netflix.nfgsdk.internal.PlatformClientContext
import com.netflix.nfgsdk.internal.storage.NgpStoreApi

/**
 * The platform's agents, found by type or by name.
 */
class AgentRegistry(
    @JvmField val clientContext: PlatformClientContext,
    agentList: List<Agent>,
) : AgentContext {

    /** The agents by name (see [keyOf]). */
    @JvmField
    val agents: Map<String, Agent> = LinkedHashMap<String, Agent>().apply {
        for (agent in agentList) {
            put(keyOf(agent), agent)
        }
    }

    /** The store the games on the device share, over their content providers. */
    val ngpStore: NgpStoreApi by lazy { NgpContentProviderStore(clientContext, this) }

    /** The activities of the application, tracked from the platform's start. */
    @JvmField
    val activityTracker: ActivityTracker = ActivityTracker(clientContext).also {
        (clientContext.context.applicationContext as Application).registerActivityLifecycleCallbacks(it)
    }

    /** The first agent that is an instance of the given type. */
    fun getAgent(type: Class<*>): Agent? = agents.values.firstOrNull { type.isInstance(it) }

    fun getAgent(name: String): Agent? = agents[name]

    fun <T> findAgent(type: Class<T>): T? = getAgent(type)?.let { type.cast(it) }

    companion object {
        /**
         * The name an agent is registered under: its own name, or its class name while it has none.
         */
        @JvmStatic
        fun keyOf(agent: Agent): String = agent.agentName?.takeIf { it.isNotEmpty() } ?: agent.javaClass.name
    }
}
