/*
 * Lifecycle shared by the platform's agents: initialize starts an agent at most once and runs the
 * subclass's doInit, and initCompleted publishes the outcome, always finishing on the main thread.
 * The status is kept in a volatile field, passed to the SessionProvider given to initialize, and
 * delivered once to each AgentReadyListener queued through addListener. Dependencies are kept as
 * agents or names and turned into registry keys, and addDependencyResolved reports when all of
 * them are in. Each agent is also a coroutine scope.
 */
package agent.dispatch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.lifecycle.StatusCodes;

import com.netflix.mediaclient.Log;
import com.netflix.mediaclient.android.app.Status;
import com.netflix.mediaclient.service.Agent;
import com.netflix.mediaclient.service.AgentReadyListener;
import com.netflix.nfgsdk.internal.PlatformClientContext;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

/**
 * Base of the platform's agents. The platform attaches each agent to the registry, then calls
 * {@link #initialize} once the agents it depends on are ready; the agent does its work in
 * {@link #doInit} and reports the outcome with {@link #initCompleted}.
 */
public abstract class BaseAgent implements Agent, CoroutineScope {

    private final PlatformClientContext clientContext;

    /** The agents (or agent names) this agent depends on. */
    private final List<?> dependencyList;

    private final CoroutineContext coroutineContext;

    /**
     * A concurrent set, so names can be added from any thread, and a dependency reported twice
     * counts once.
     */
    private final Set<String> resolvedDependencies = ConcurrentHashMap.newKeySet();

    /**
     * Each listener is removed before it is notified, so it runs at most once even when
     * initCompleted and addListener overlap.
     */
    private final Set<AgentReadyListener<? extends Agent>> listeners = ConcurrentHashMap.newKeySet();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    protected AgentContext agentContext;

    private SessionProvider statusCallback;

    private volatile boolean initCalled;

    private volatile Status status;

    public BaseAgent(PlatformClientContext context, List<?> dependencies) {
        // Default scope: Dispatchers.Default with a SupervisorJob, so one failing child coroutine
        // doesn't cancel the agent's other coroutines.
        this(context, dependencies, Dispatchers.getDefault().plus(SupervisorKt.SupervisorJob(null)));
    }

    public BaseAgent(PlatformClientContext context, List<?> dependencies, CoroutineContext coroutineContext) {
        this.clientContext = context;
        // A null list means no dependencies, so the first addDependencyResolved call already
        // returns true.
        this.dependencyList = dependencies != null ? dependencies : new ArrayList<>();
        this.coroutineContext = coroutineContext;
    }

    /** The agent's own start work; it ends by calling {@link #initCompleted}. */
    public abstract void doInit() throws Exception;

    public void attach(AgentContext agentContext) {
        this.agentContext = agentContext;
    }

    public AgentContext getAgentContext() {
        return agentContext;
    }

    public PlatformClientContext getClientContext() {
        return clientContext;
    }

    public Context getContext() {
        return clientContext.getContext();
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        return coroutineContext;
    }

    /** Starts the agent; the status it ends with goes to the callback. */
    public final void initialize(SessionProvider callback) {
        // A second call is ignored, so doInit runs at most once and the first callback stays in
        // place.
        if (initCalled) {
            return;
        }
        initCalled = true;
        statusCallback = callback;
        try {
            doInit();
        } catch (Exception e) {
            Log.error(StringDecoder.decode(""), StringDecoder.decode(""), e);
            // A throwing doInit ends the start with ERROR, which also fails every listener still
            // waiting.
            initCompleted(StatusCodes.ERROR);
        }
    }

    /** Records the outcome of the start and reports it, on the main thread. */
    public void initCompleted(final Status status) {
        // Off the main thread the same status is re-posted to the main looper, so recording and
        // notifying happen only on the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(() -> initCompleted(status));
            return;
        }
        // The status is set before listeners are walked, so notifyListener's isReady check and
        // addListener's re-check both see it.
        this.status = status;
        SessionProvider callback = statusCallback;
        if (callback != null) {
            callback.dispatchStatus(this, status);
        }
        // remove returning true means this call owns the notification, so a listener that
        // addListener answers at the same time isn't notified twice.
        for (AgentReadyListener<? extends Agent> listener : listeners) {
            if (listeners.remove(listener)) {
                notifyListener(listener);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void notifyListener(AgentReadyListener<? extends Agent> listener) {
        if (isReady()) {
            ((AgentReadyListener<Agent>) listener).onReady(this);
        } else {
            listener.onFailed();
        }
    }

    public Status getStatus() {
        return status;
    }

    @Override
    public List<String> getDependencies() {
        List<String> names = new ArrayList<>();
        // Agents are named with AgentRegistry.keyOf, the key the registry stores them under, and
        // strings are taken as names; other entries are dropped.
        for (Object dependency : dependencyList) {
            if (dependency instanceof Agent) {
                names.add(AgentRegistry.keyOf((Agent) dependency));
            } else if (dependency instanceof String) {
                names.add((String) dependency);
            }
        }
        return names;
    }

    @Override
    public boolean addDependencyResolved(String dependencyName) {
        resolvedDependencies.add(dependencyName);
        // True once the resolved names cover every dependency: with dependencies [A, B], reporting
        // A returns false, then B returns true; names that aren't dependencies are kept but change
        // nothing.
        return resolvedDependencies.containsAll(getDependencies());
    }

    @Override
    public boolean isInitCalled() {
        return initCalled;
    }

    @Override
    public boolean isReady() {
        Status current = status;
        return current != null && current.isSuccess();
    }

    @Override
    public void addListener(AgentReadyListener<? extends Agent> listener) {
        // Once a status exists the listener is answered at once, on the calling thread, instead of
        // being queued.
        if (status != null) {
            notifyListener(listener);
        } else {
            listeners.add(listener);
            // the status may have come in meanwhile
            if (status != null && listeners.remove(listener)) {
                notifyListener(listener);
            }
        }
    }
}
