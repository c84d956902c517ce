package app.logging.cache;

import com.netflix.mediaclient.service.Agent;

/**
 * The platform's logging agent, looked up on the agent registry by this type.
 */
public interface LogAgent extends Agent {
}
