package app.drm;

import android.media.UnsupportedSchemeException;

import app.deviceauth.CredentialStore;
import app.deviceauth.NgpDeviceAuthAgent;
import app.lifecycle.ActivityTracker;
import q1.FetchContinuation;

/**
 * The device's Widevine engine as MslClientHolder makes it once: opened on the lifecycle of the app,
 * reporting to the device-auth agent's error reporter and set-up listener. start fetches the device's
 * offline keys, provisioning the device first when the plugin asks for it.
 */
public final class ConditionalAdapter extends FetchContinuation {
    public ConditionalAdapter(ActivityTracker activity, NgpDeviceAuthAgent auth, ErrorReporter error,
            CredentialStore credentials) throws UnsupportedSchemeException {
        super(auth, credentials, error, activity);
    }

    /** Fetches the offline keys; after a provisioning round (afterProvisioning) a missing provisioning is an error. */
    public void start(boolean afterProvisioning) {
        fetchKeys(afterProvisioning);
    }
}
