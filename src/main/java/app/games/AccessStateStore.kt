package app.games

import agent.dispatch.AgentContext

/**
 * Where the access controller keeps the player's access state: beside the platform's agents.
 */
class AccessStateStore(
    val agentContext: AgentContext,
)
