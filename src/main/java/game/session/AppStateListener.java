/*
 * Responds to the app moving between background and foreground by updating the engagement monitor
 * of the tracker's current agent. It also logs an engagement context and an AppStateChanged event
 * for the monitor's session. The agent comes from GameSessionTracker, which AgentReadyHandler
 * fills in. Until then, going to the background only logs a warning and coming to the foreground
 * does nothing. All message and tag strings are decoded once, in the static initializer.
 */
package game.session;

import app.lifecycle.LifecycleObserver2;
import app.lifecycle.LifecycleProvider;

import com.netflix.cl.Logger;
import com.netflix.cl.model.context.game.EngagementState;
import com.netflix.cl.model.event.discrete.game.AppStateChanged;
import com.netflix.cl.model.game.AppStateType;
import com.netflix.cl.model.game.EngagementType;
import com.netflix.mediaclient.Log;

import engagement.EngagementMonitor;
import session.ProfileProvider;
import session.GamePlaySessionAgent;

class AppStateListener implements LifecycleObserver2 {
    static String agentMessage;
    static String backgroundMessage;
    static String enterMessage;
    static String foregroundMessage;
    static String logTag;
    static String missingAgentMessage;
    static String profileMessage;
    static String resumeMessage;
    static String stateTag;
    final GameSessionTracker owner;

    static {
        initStrings(false);
    }

    public AppStateListener(GameSessionTracker tracker) {
        this.owner = tracker;
    }

    /**
     * With needsUpdate true the assignments run twice; the fields end with the same values either
     * way.
     */
    public static void initStrings(boolean needsUpdate) {
        if (needsUpdate) {
            initStrings(false);
        }

        agentMessage = StringDecoder.decode("");
        stateTag = StringDecoder.decode("");
        foregroundMessage = StringDecoder.decode("");
        backgroundMessage = StringDecoder.decode("");
        profileMessage = StringDecoder.decode("");
        logTag = StringDecoder.decode("");
        missingAgentMessage = StringDecoder.decode("");
        enterMessage = StringDecoder.decode("");
        resumeMessage = StringDecoder.decode("");
    }

    @Override // app.lifecycle.LifecycleObserver2
    public void onBackground(LifecycleProvider lifecycleProvider) {
        Log.debug(logTag, enterMessage);
        ProfileProvider profileProvider = owner.agent;
        if (profileProvider != null) {
            Log.debug(logTag, agentMessage);
            // The agent is assumed to be a GamePlaySessionAgent; a monitor that is still null
            // skips all state changes and logging.
            EngagementMonitor engagementMonitor = ((GamePlaySessionAgent) profileProvider).engagementMonitor;
            if (engagementMonitor != null) {
                // Activation is re-read on every transition so the stop decision uses the current
                // profile's status, not a stale one.
                engagementMonitor.profileActivated = engagementMonitor.profiles.isCurrentProfileActivated();
                Log.debug(stateTag, backgroundMessage);
                engagementMonitor.inForeground = false;
                // Stops only a monitor that is running for an activated profile; an idle monitor
                // or an inactive profile is left as is.
                if (engagementMonitor.profileActivated && engagementMonitor.started.get()) {
                    engagementMonitor.stop(profileMessage);
                }
                Logger logger = Logger.INSTANCE;
                logger.addContext(new EngagementState(EngagementType.inactive));
                // Arguments are the new state (backgrounded) and the previous state
                // (foregrounded), tied to the monitor's session id.
                logger.logEvent(new AppStateChanged(engagementMonitor.session.getId(), AppStateType.backgrounded, AppStateType.foregrounded));
            }
        } else {
            Log.warn(logTag, missingAgentMessage);
        }
    }

    @Override // app.lifecycle.LifecycleObserver2
    public void onForeground(LifecycleProvider lifecycleProvider) {
        ProfileProvider profileProvider = owner.agent;
        if (profileProvider != null) {
            EngagementMonitor engagementMonitor = ((GamePlaySessionAgent) profileProvider).engagementMonitor;
            if (engagementMonitor != null) {
                engagementMonitor.profileActivated = engagementMonitor.profiles.isCurrentProfileActivated();
                Log.debug(stateTag, foregroundMessage);
                engagementMonitor.inForeground = true;
                Logger logger = Logger.INSTANCE;
                logger.addContext(new EngagementState(EngagementType.active));
                // Mirror of the background event: new state foregrounded, previous backgrounded.
                logger.logEvent(new AppStateChanged(engagementMonitor.session.getId(), AppStateType.foregrounded, AppStateType.backgrounded));
                // The delayed task is posted on every foreground transition, whether or not the
                // monitor starts below.
                engagementMonitor.handler.postDelayed(engagementMonitor.delayedTask, EngagementMonitor.DELAY_MILLIS);
                // All three must hold: enabled true, profile activated, and not yet started; a
                // monitor that is already running is never started twice.
                if (engagementMonitor.enabled.get() && engagementMonitor.profileActivated && !engagementMonitor.started.get()) {
                    engagementMonitor.start(resumeMessage);
                }
            }
        }
    }
}
