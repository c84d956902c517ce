package agent.dispatch;

/**
 * What an agent is attached to: the registry of the platform's agents ({@link AgentRegistry}).
 */
public interface AgentContext {
}
