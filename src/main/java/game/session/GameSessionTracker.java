/*
 * Tracks whether the Netflix UI is visible and opens a logging session for each visible period. It
 * notifies registered event handlers when the UI is shown or hidden. The constructor registers the
 * tracker with the game context and asks the platform to notify an AgentReadyHandler once the
 * profile agent is ready. That handler stores the agent, adds it to the listener set and hooks up
 * the lifecycle and visibility listeners below.
 */
package game.session;

import com.netflix.cl.Logger;
import com.netflix.cl.model.AppView;
import com.netflix.cl.model.event.session.NavigationLevel;
import com.netflix.games.player.access.EventHandler;
import com.netflix.mediaclient.Log;
import com.netflix.mediaclient.service.NetflixPlatform;
import com.netflix.mediaclient.service.NetflixPlatformProvider;
import com.netflix.mediaclient.ui.UiVisibilityManager;
import com.netflix.mediaclient.util.MainHandler;
import com.netflix.nfgsdk.internal.GameAppContext;

import app.lifecycle.LifecycleObserver2;
import session.ProfileProvider;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class GameSessionTracker {
    static String hideMessage;
    static String logTag;
    static String startMessage;
    static String visibilityMessage;
    /**
     * Null until the agent is ready, and set back to null if agent setup fails.
     */
    public ProfileProvider agent;
    public final LifecycleObserver2 agentListener = new AppStateListener(this);
    /**
     * A concurrent key set, so the agent can be added from the ready callback while handlers are
     * being iterated.
     */
    public final Set listeners = ConcurrentHashMap.newKeySet();
    /**
     * Registered with UiVisibilityManager by AgentReadyHandler; each visibility change arrives
     * through setUiVisible.
     */
    public final UiVisibilityManager.UiVisibilityListener visibilityListener = this::setUiVisible;
    /**
     * Holds the open logging session id, or null when no session is open.
     */
    public Long sessionId = null;

    static {
        initStrings(false);
    }

    public GameSessionTracker(GameAppContext gameAppContext, NetflixPlatform netflixPlatform) {
        gameAppContext.register(this);
        NetflixPlatformProvider.INSTANCE.registerAgentReadyListener(ProfileProvider.class, new AgentReadyHandler(this, netflixPlatform));
    }

    public static void initStrings(boolean needsUpdate) {
        if (needsUpdate) {
            initStrings(false);
        }

        hideMessage = StringDecoder.decode("");
        startMessage = StringDecoder.decode("");
        visibilityMessage = StringDecoder.decode("");
        logTag = StringDecoder.decode("");
    }

    /**
     * Must run on the main thread; the session is ended at most once because the id is cleared
     * right after.
     */
    public final void onUiHidden() {
        MainHandler.assertMainThread();
        Log.debug(logTag, hideMessage);
        Long currentSession = sessionId;
        if (currentSession != null) {
            Logger.INSTANCE.endSession(currentSession);
            sessionId = null;
        }
        // The raw set is cast, so every listener added, the agent included, must implement
        // EventHandler.
        for (EventHandler eventHandler : (Set<EventHandler>) listeners) {
            eventHandler.onNetflixUiHidden();
        }
    }

    public final void setUiVisible(boolean visible) {
        Object[] args = {Boolean.valueOf(visible)};
        Log.debugf(logTag, visibilityMessage, args);
        if (visible) {
            MainHandler.assertMainThread();
            Log.debug(logTag, startMessage);
            // The returned id is kept so the matching hide can end this session.
            sessionId = Logger.INSTANCE.startSession(new NavigationLevel(AppView.ngdpUi, null));
            for (EventHandler eventHandler : (Set<EventHandler>) listeners) {
                eventHandler.onNetflixUiShown();
            }
        } else {
            // A hidden UI takes the same path as a direct onUiHidden call.
            onUiHidden();
        }
    }
}
