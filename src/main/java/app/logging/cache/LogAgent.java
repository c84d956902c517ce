package app.logging.cache;

import com.netflix.mediaclient.service.Agent;

/**
 * The platform's logging agent, looked up on the agent registry by this type.
 */
public interface LogAgent extends Agent {

    /** Sends the events the logger still holds (before a logout ends the session). */
    void flush();
}
