package com.netflix.mediaclient.service;

import agent.dispatch.AgentContext;
import agent.dispatch.UserAgentListener;
import com.netflix.mediaclient.android.app.Status;

import java.util.function.Consumer;

/**
 * The platform: holds the agents and starts them.
 */
public interface NetflixPlatform {

    /** The registry of the platform's agents. */
    AgentContext getAgentManager();

    /** Initialises the agents in dependency order. */
    void startAgents();

    boolean isReady();

    /** Called back with the user agent once the platform is ready, or with the failure status. */
    void addListener(UserAgentListener listener);

    boolean removeListener(UserAgentListener listener);

    /** Called back with the platform's status once it has one. */
    void requestStatus(Consumer<Status> callback);
}
