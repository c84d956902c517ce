/*
 * Runs once for each post on the handler's thread. When the tracker reports started activities, it
 * clears the manager's running flag and removes any pending post of the manager's task; otherwise
 * it calls onBackgroundTimeout on the shared client instance. It never reposts itself, so each
 * further check needs another postDelayed from HeartbeatManager.
 */
package app.drm;

import com.netflix.mediaclient.Log;

import app.lifecycle.ActivityTracker;

class HeartbeatTask implements Runnable {
    static {
        HeartbeatTask.initStrings(false);
    }
    
    static String logTag;
    static String disconnectedMessage;
    static String connectedMessage;
    static String retryMessage;
    
    final HeartbeatManager manager;
    
    private HeartbeatTask(HeartbeatManager manager) {
        this.manager = manager;
    }
    
    /**
     * env is ignored, and this constructor only forwards manager.
     */
    public HeartbeatTask(HeartbeatManager manager, Object env) {
        this(manager);
    }
    
    @Override
    public void run() {
        if (Log.debugEnabled) {
            // The logged flag is !hasStartedActivities(), which is true when the else branch below
            // is expected to run.
            Log.debug(logTag, connectedMessage,
                Boolean.valueOf(!((ActivityTracker) this.manager.connection).hasStartedActivities()));
        }
        HeartbeatManager manager = this.manager;
        if (((ActivityTracker) manager.connection).hasStartedActivities()) {
            Log.debug(logTag, disconnectedMessage);
            manager.running.set(false);
            Runnable task = manager.heartbeatTask;
            if (task != null)
                manager.handler.removeCallbacks(task);
            
        } else {
            Log.debug(logTag, retryMessage);
            MslUserStateHandler stateHandler;
            // Takes the same class lock that MslClientHolder's synchronized accessors use, so the
            // read is ordered with initialize.
            synchronized (MslClientHolder.class) {
                stateHandler = MslClientHolder.instance;
            }
            
            stateHandler.onBackgroundTimeout();
        }
    }
    
    public static void initStrings(boolean vanished) {
        if (vanished)
            initStrings(false);
        
        logTag = MslRequestBuilder.decodeString("");
        disconnectedMessage = MslRequestBuilder.decodeString("");
        connectedMessage = MslRequestBuilder.decodeString("");
        retryMessage = MslRequestBuilder.decodeString("");
    }
}
