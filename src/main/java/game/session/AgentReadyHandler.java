/*
 * Waits for the platform to report the profile agent ready, then wires it into the owning
 * GameSessionTracker. It stores the agent, adds it to the tracker's listeners, subscribes the
 * tracker's lifecycle observer to the activity tracker and registers the UI visibility listener.
 * On failure it leaves the tracker with no agent.
 */
package game.session;

import com.netflix.mediaclient.service.Agent;
import com.netflix.mediaclient.service.AgentReadyListener;
import com.netflix.mediaclient.service.NetflixPlatform;
import com.netflix.mediaclient.ui.UiVisibilityManager;

import agent.dispatch.AgentRegistry;
import app.lifecycle.ActivityTracker;
import session.ProfileProvider;

class AgentReadyHandler implements AgentReadyListener {
    final GameSessionTracker owner;
    final NetflixPlatform platform;

    public AgentReadyHandler(GameSessionTracker sessionTracker, NetflixPlatform platform) {
        this.owner = sessionTracker;
        this.platform = platform;
    }

    public void handleAgent(ProfileProvider agent) {
        GameSessionTracker sessionTracker = owner;
        // AppStateListener reads this field on every lifecycle callback, so it is set before any
        // observer is subscribed.
        sessionTracker.agent = agent;
        sessionTracker.listeners.add(agent);
        // Assumes the platform's agent manager is an AgentRegistry; any other type throws
        // ClassCastException.
        AgentRegistry agentRegistry = (AgentRegistry) platform.getAgentManager();
        ActivityTracker activityTracker = agentRegistry.activityTracker;
        activityTracker.addListener(sessionTracker.agentListener);
        // If activities were already started before subscribing, no foreground callback would
        // arrive, so the foreground state is replayed at once.
        if (activityTracker.hasStartedActivities()) {
            sessionTracker.agentListener.onForeground(activityTracker);
        }
        UiVisibilityManager.INSTANCE.registerUiVisibilityChangeListener(sessionTracker.visibilityListener);
    }

    @Override // com.netflix.mediaclient.service.AgentReadyListener
    public void onFailed() {
        owner.agent = null;
    }

    @Override // com.netflix.mediaclient.service.AgentReadyListener
    public void onReady(Agent agent) {
        // The handler is registered under ProfileProvider.class, so the ready agent is cast to
        // that type.
        handleAgent((ProfileProvider) agent);
    }
}
