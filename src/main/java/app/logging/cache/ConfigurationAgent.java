package app.logging.cache;

import com.netflix.mediaclient.service.Agent;

/**
 * The type the client-logging event cache looks its owning agent up by on the agent registry;
 * {@link SessionProvider} is that agent.
 */
public interface ConfigurationAgent extends Agent {
}
