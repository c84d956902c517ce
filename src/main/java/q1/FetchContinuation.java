/*
 * Checks whether the device's media DRM can produce a key request, and provisions the device when
 * it cannot. fetchKeys opens a session, builds a key request from PsshData.INIT_DATA and closes
 * the session again. On NotProvisionedException it starts provisionDevice, which opens a
 * DrmSession and hands it to an MslRequestBuilder together with a FetchResult listener. That
 * listener later installs the provisioning response and calls fetchKeys(true). The flag stops a
 * second provisioning attempt. The keyStore, callback and errorListener used here come from
 * MslUserStateHandler.
 */
package q1;

import android.media.NotProvisionedException;
import android.media.UnsupportedSchemeException;

import com.netflix.mediaclient.Log;
import com.netflix.mediaclient.util.NestedOptionalDataAdapter;

import f1.KeyRequestWrapper;
import g1.DrmSession;
import g1.DrmSessionState;
import app.lifecycle.ActivityTracker;
import app.lifecycle.BaseStatus;
import app.lifecycle.StatusCodes;
import app.deviceauth.CredentialStore;
import app.drm.ErrorReporter;
import app.drm.MslRequestBuilder;
import app.drm.MslUserStateHandler;
import app.deviceauth.NgpDeviceAuthAgent;

import java.util.HashMap;
import java.util.UUID;

public abstract class FetchContinuation extends MslUserStateHandler {
    public static final UUID WIDEVINE_UUID = NestedOptionalDataAdapter.WIDEVINE_UUID;

    public FetchContinuation(NgpDeviceAuthAgent returnException, CredentialStore returnStatus, ErrorReporter caller, ActivityTracker deviceAuthConfig) throws UnsupportedSchemeException {
        super(returnException, returnStatus, caller, deviceAuthConfig);
    }

    public final void fetchKeys(boolean returnStatus) {
        // The ids stay null until openSession succeeds, so the catch blocks can tell whether there
        // is a session to close.
        byte[] retrySessionId = null;
        byte[] sessionId = null;
        try {
            DrmSessionState state = DrmSessionState.DEFAULT;
            sessionId = this.keyStore.mediaDrm.openSession();
            // Key type 2 is MediaDrm.KEY_TYPE_OFFLINE. On an unprovisioned device getKeyRequest
            // throws NotProvisionedException, which sends control into the provisioning branch
            // below.
            KeyRequestWrapper keyRequestWrapper = new KeyRequestWrapper(this.keyStore.mediaDrm.getKeyRequest(sessionId, PsshData.INIT_DATA, MslRequestBuilder.decodeString(""), 2, new HashMap()));
            this.keyStore.closeSession(sessionId);
        } catch (NotProvisionedException e) {
            // On failure the session is closed here, because the close on the success path was
            // skipped.
            closeSessionQuietly(sessionId);
            // The flag is false on a first call and true when FetchResult calls back after
            // provisioning. A device that is still unprovisioned then reports ERROR instead of
            // starting another provisioning round.
            if (!returnStatus) {
                Log.error(MslRequestBuilder.decodeString(""), MslRequestBuilder.decodeString(""), e);
                try {
                    // Passing true lets FetchResult retry once if the provisioning response is
                    // empty. The outcome arrives later through FetchResult, so this path returns
                    // without notifying the callback.
                    provisionDevice(true);
                    return;
                } catch (Throwable cause) {
                    Log.error(MslRequestBuilder.decodeString(""), MslRequestBuilder.decodeString(""), cause);
                    // Provisioning could not even be started. The reported exception is the
                    // original NotProvisionedException, not the one thrown by provisionDevice.
                    BaseStatus status = StatusCodes.OPEN_FAILED;
                    ((ErrorReporter) this.errorListener).reportError(status.statusCode, e);
                    this.callback.notify(status);
                    return;
                }
            }
            BaseStatus status2 = StatusCodes.ERROR;
            ((ErrorReporter) this.errorListener).reportError(status2.statusCode, e);
            Log.error(MslRequestBuilder.decodeString(""), MslRequestBuilder.decodeString(""), e);
            this.callback.notify(status2);
            return;
        } catch (Throwable t) {
            closeSessionQuietly(sessionId);
            // A failure that isRetryable rejects ends the fetch with ERROR. A retryable one gets
            // exactly one second attempt, made through keyStore.restoreSession on a fresh session.
            if (!isRetryable(t)) {
                Log.error(MslRequestBuilder.decodeString(""), MslRequestBuilder.decodeString(""), t);
                this.callback.notify(StatusCodes.ERROR);
                return;
            }
            try {
                DrmSessionState state = DrmSessionState.DEFAULT;
                retrySessionId = this.keyStore.mediaDrm.openSession();
                this.keyStore.restoreSession(retrySessionId, PsshData.INIT_DATA, new HashMap());
                this.keyStore.closeSession(retrySessionId);
            } catch (Throwable th) {
                closeSessionQuietly(retrySessionId);
                Log.error(MslRequestBuilder.decodeString(""), MslRequestBuilder.decodeString(""), t);
                this.callback.notify(StatusCodes.ERROR);
                return;
            }
            // If the retry succeeds, control falls through to the shared success notification
            // below.
            Log.debug(MslRequestBuilder.decodeString(""), MslRequestBuilder.decodeString(""));
        }
        // Reached only when the first attempt or the single retry completed without throwing.
        Log.debug(MslRequestBuilder.decodeString(""), MslRequestBuilder.decodeString(""));
        this.callback.notifySuccess();
    }

    public final void provisionDevice(boolean request) {
        DrmSession keyResponseRequest;
        try {
            // Opening the session is tried at most twice. The second attempt happens only for a
            // retryable error, and if it fails its exception propagates to the caller, such as the
            // catch in fetchKeys.
            keyResponseRequest = this.keyStore.openDrmSession();
        } catch (Throwable th) {
            if (!isRetryable(th)) {
                throw th;
            }
            keyResponseRequest = this.keyStore.openDrmSession();
        }
        FetchResult fetchResult = new FetchResult(this, keyResponseRequest, request);
        // The task is started here, and its result or failure continues in fetchResult rather than
        // in this method.
        new MslRequestBuilder(keyResponseRequest, fetchResult).execute(new Void[0]);
    }

    /**
     * Does nothing for a null id. Close errors are logged and swallowed so that cleanup never
     * replaces the error being handled.
     */
    public final void closeSessionQuietly(byte[] returnStatus) {
        if (returnStatus == null) {
            return;
        }
        try {
            this.keyStore.closeSession(returnStatus);
        } catch (Throwable t) {
            Log.error(MslRequestBuilder.decodeString(""), MslRequestBuilder.decodeString(""), t);
        }
    }
}
