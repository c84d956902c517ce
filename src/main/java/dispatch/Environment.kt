package dispatch

import agent.dispatch.AgentRegistry
import com.netflix.mediaclient.service.Agent

/**
 * The platform's agent graph: the agents by name, which agents wait on which, and the standalone
 * (developer tool) agents that take no part in the start order.
 */
class Environment(
    agentList: List<Agent>,
    devtoolsAgents: List<Agent>,
) {
    /** The agents started in dependency order. */
    @JvmField
    val agentList: List<Agent> = ArrayList(agentList)

    @JvmField
    val standaloneAgents: List<Agent> = ArrayList(devtoolsAgents)

    /** The agents of [agentList] by name. */
    @JvmField
    val agents: Map<String, Agent> = LinkedHashMap<String, Agent>().apply {
        for (agent in agentList) {
            put(AgentRegistry.keyOf(agent), agent)
        }
    }

    /** For each agent name, the agents waiting on it. */
    @JvmField
    val dependentsByName: MutableMap<String, MutableList<Agent>> = LinkedHashMap()

    /** Names met while looking for a dependency cycle. */
    @JvmField
    val visited: MutableSet<String> = HashSet()

    /**
     * Records that the agent named [name] waits on [dependency]; a dependency that leads back to
     * the agent is refused.
     */
    fun addDependency(name: String, dependency: Agent) {
        val dependencyName = AgentRegistry.keyOf(dependency)
        if (leadsTo(dependencyName, name)) {
            throw IllegalArgumentException(name)
        }
        val agent = agents[name] ?: throw IllegalArgumentException(name)
        val dependents = dependentsByName.getOrPut(dependencyName) { ArrayList() }
        if (!dependents.contains(agent)) {
            dependents.add(agent)
        }
    }

    private fun leadsTo(from: String, target: String): Boolean {
        if (from == target) {
            return true
        }
        if (!visited.add(from)) {
            return false
        }
        val agent = agents[from] ?: return false
        return agent.dependencies.any { leadsTo(it, target) }
    }
}
