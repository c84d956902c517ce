package com.netflix.mediaclient.service;

import java.util.List;

/**
 * A unit of the platform: it is attached to the agent registry, initialised once the agents it
 * depends on are ready, and reports its status to the platform.
 */
public interface Agent {

    String getAgentName();

    /** Keys of the agents that must be ready before this one is initialised. */
    List<String> getDependencies();

    /** Marks the given dependency ready; true once no dependency is left waiting. */
    boolean addDependencyResolved(String dependencyName);

    boolean isInitCalled();

    boolean isReady();

    /** Calls the listener back once this agent has reported its status (at once if it has). */
    void addListener(AgentReadyListener<? extends Agent> listener);
}
