package com.netflix.mediaclient.service;

/**
 * Called back when an agent has initialised: with the agent when it is ready, without when it failed.
 */
public interface AgentReadyListener<T extends Agent> {

    void onReady(T agent);

    void onFailed();
}
