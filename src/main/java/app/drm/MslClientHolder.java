/*
 * Keeps one process-wide ConditionalAdapter and creates it once. initialize builds and starts the
 * adapter, then creates a HeartbeatManager on the same tracker, and the getters return the adapter
 * under the class lock. getInstance returns null until initialize has assigned instance, and a
 * second initialize call throws IllegalStateException.
 */
package app.drm;

import android.media.UnsupportedSchemeException;

import com.netflix.mediaclient.Log;

import app.deviceauth.CredentialStore;
import app.deviceauth.NgpDeviceAuthAgent;
import app.lifecycle.ActivityTracker;

public abstract class MslClientHolder {
	static String logTag;
	static String initMessage;
	static String startTag;
	static String startMessage;
	static String doneMessage;
	static String alreadyInitMessage;
	static String badIndexMessage;
	
	static {
		MslClientHolder.initStrings(false);
	}
	
	public static ConditionalAdapter instance;
	
	public static synchronized ConditionalAdapter getInstance() {
		return instance;
	}
	
	/**
	 * Only index 1 is accepted: getInstance(1) returns the same value as getInstance(), and any
	 * other index, such as 2, throws IllegalStateException.
	 */
	public static synchronized ConditionalAdapter getInstance(int index) {
		if (index != 1)
			throw new IllegalStateException(badIndexMessage);
		
		return getInstance();
	}
	
    public static synchronized void initialize(ActivityTracker activity, NgpDeviceAuthAgent auth,
        ErrorReporter error, CredentialStore credentials) throws UnsupportedSchemeException {
        if (instance != null)
            throw new IllegalStateException(alreadyInitMessage);
        
        Log.debug(logTag, initMessage);
        // If the ConditionalAdapter constructor throws, instance stays null and initialize may be
        // called again. If start throws after this line, instance is already set and a retry fails
        // with IllegalStateException.
        instance = new ConditionalAdapter(activity, auth, error, credentials);
                
        Log.debug(startTag, startMessage);
        // start(false) returns before the HeartbeatManager exists, so the manager's restoreKeys
        // and onBackgroundTimeout calls only reach an adapter that has been started.
        instance.start(false);
        // the heartbeat keeps the engine's keys over the app's stays in the background
        new HeartbeatManager(activity);
        Log.debug(logTag, doneMessage);
    }
    
	public static void initStrings(boolean vanished) {
		if (vanished)
			initStrings(false);
		
        logTag = MslRequestBuilder.decodeString("");
        doneMessage = MslRequestBuilder.decodeString("");
        badIndexMessage = MslRequestBuilder.decodeString("");
        startMessage = MslRequestBuilder.decodeString("");
        alreadyInitMessage = MslRequestBuilder.decodeString("");
        startTag = MslRequestBuilder.decodeString("");
        initMessage = MslRequestBuilder.decodeString("");
	}
}
