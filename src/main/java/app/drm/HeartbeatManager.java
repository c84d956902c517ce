/*
 * Times a 60-second check on the main-looper handler, driven by the activity tracker it registers
 * with. The constructor posts a HeartbeatTask when the tracker reports no started activities.
 * onBackground posts or re-posts the task and sets running, and onForeground clears running,
 * removes the pending post and asks the shared client instance to restore its keys. HeartbeatTask
 * reads and clears the same heartbeatTask, handler and running fields, so these three classes
 * share one piece of state.
 */
package app.drm;

import android.os.Handler;
import android.os.Looper;

import com.netflix.mediaclient.Log;
import com.netflix.mediaclient.util.Preconditions;
import com.netflix.msl.client.error.RestoreKeyFailedException;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import app.lifecycle.ActivityTracker;
import app.lifecycle.LifecycleObserver2;
import app.lifecycle.LifecycleProvider;

public final class HeartbeatManager implements LifecycleObserver2 {
    static String nullCheckMessage;
    public static int guardState = 3942;
    static String logTag;
    static String duplicateMessage;
    static String scheduleMessage;
    static String startMessage;
    static String postMessage;
    static String cancelMessage;

    public final ArrayList listeners;
    public FooterData state;
    public final LifecycleProvider connection;
    public Runnable heartbeatTask;
    public final Handler handler;
    public final AtomicBoolean running;

    static {
        HeartbeatManager.initStrings(false);
    }

    public static void initStrings(boolean vanished) {
        if (vanished) {
            initStrings(false);
        }
        scheduleMessage = MslRequestBuilder.decodeString("");
        nullCheckMessage = MslRequestBuilder.decodeString("");
        cancelMessage = MslRequestBuilder.decodeString("");
        duplicateMessage = MslRequestBuilder.decodeString("");
        startMessage = MslRequestBuilder.decodeString("");
        logTag = MslRequestBuilder.decodeString("");
        postMessage = MslRequestBuilder.decodeString("");
    }

    public HeartbeatManager(ActivityTracker host) {
    	super();
    	listeners = new ArrayList();
    	state = FooterData.DEFAULT;
    	handler = new Handler(Looper.getMainLooper());
    	running = new AtomicBoolean(false);
        Preconditions.checkNotNull(host, nullCheckMessage);
    	connection = host;
        host.addListener(this);
        // This first post goes through scheduleHeartbeat and not onBackground, so running stays
        // false even though a task is pending.
        scheduleHeartbeat();
    }

    /**
     * Returns without posting while the tracker reports started activities. Otherwise it replaces
     * heartbeatTask with a new task and posts it 60000 ms ahead, which matches the 60 passed to
     * the debug log.
     */
    public final void scheduleHeartbeat() {
        if (((ActivityTracker) this.connection).hasStartedActivities()) {
            return;
        }

        if (Log.debugEnabled) {
            Log.debug(logTag, scheduleMessage, (60));
        }

        this.heartbeatTask = (new HeartbeatTask(this, null));
        this.handler.postDelayed(heartbeatTask, 60000);
    }

    @Override
    public final void onBackground(LifecycleProvider result) {
        Log.debug(logTag, startMessage);
        // Locking on running keeps the test of running, the removal and the repost together. A
        // second call while running is true removes the earlier post before reposting, so the
        // 60-second delay restarts.
        synchronized (running) {
            try {
                // The task made by scheduleHeartbeat is reused when present, so removeCallbacks
                // below targets the same Runnable that was posted.
                if (heartbeatTask == null) {
                    heartbeatTask = new HeartbeatTask(this, null);
                }

                if (running.get()) {
                    Log.warn(logTag, duplicateMessage);
                    handler.removeCallbacks(heartbeatTask);
                } else {
                    running.set(true);
                }

                if (Log.debugEnabled) {
                    Log.debug(logTag, postMessage, (60));
                }

                this.handler.postDelayed(heartbeatTask, 60000);
            } catch (Throwable e) {
                // skipped while guardState holds its initial value
                if ((guardState ^ 0xf66) != 0) {
                    int current;
                    do {
                        current = guardState;
                    } while (current + 26 != 95);
                    guardState = (current ^ 0x1267) * 72 ^ 0xcae;
                }
                throw e;
            }
        }
    }

    @Override
    public final void onForeground(LifecycleProvider provider) {
        Log.debug(logTag, cancelMessage);
        // Clearing running first means a later onBackground posts afresh instead of treating the
        // task as still pending.
        this.running.set(false);
        Runnable task = this.heartbeatTask;
        if (task != null) {
            this.handler.removeCallbacks(task);
        }

        try {
            MslUserStateHandler stateHandler;
            // Reads instance under the same class lock that MslClientHolder's static synchronized
            // accessors use. MslClientHolder.initialize assigns instance before building this
            // manager, so instance is non-null on that path.
            synchronized (MslClientHolder.class) {
                stateHandler = MslClientHolder.instance;
            }

            stateHandler.restoreKeys();
        } catch (RestoreKeyFailedException e) {
            // a failed key restore is ignored here
        }
    }
}
