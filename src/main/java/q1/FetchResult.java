/*
 * Receives the outcome of a provisioning request and continues FetchContinuation's flow. A
 * non-null response is handed to MediaDrm.provideProvisionResponse, after which fetchKeys(true)
 * runs. A server denial reports PROVISION_FAILED and any other error OPEN_FAILED. A null response
 * either triggers one more provisioning round or reports EMPTY_RESPONSE, and onFailure reports
 * REQUEST_FAILED. Error messages are built from static strings loaded in the static initializer,
 * with the session id appended.
 */
package q1;

import android.media.DeniedByServerException;
import android.os.Build;

import com.netflix.mediaclient.Log;

import app.lifecycle.BaseStatus;
import app.lifecycle.StatusCodes;
import app.deviceauth.CredentialStore;
import app.drm.ErrorReporter;
import app.drm.MslRequestBuilder;
import app.drm.PlatformException;
import g1.DrmSession;

import java.util.UUID;

class FetchResult implements ProvisioningResponseListener {
    static String logTag;
    static String messageSuffix;
    static String prefixEmptyResponse;
    static String prefixOpenFailed;
    static String prefixProvisionFailed;
    static String prefixRequestFailed;
    static String responsePrefix;
    static String suffixRetry;
    final FetchContinuation adapter15;
    final DrmSession request;
    final boolean retryOnFailure;
    final String sessionId;

    static {
        initStrings(false);
    }

    /**
     * With true, it first runs the false pass and then assigns every field again, so either
     * argument leaves the fields with the same values.
     */
    public static void initStrings(boolean isInitingInverse) {
        if (isInitingInverse) {
            initStrings(false);
        }
        prefixOpenFailed = MslRequestBuilder.decodeString("");
        responsePrefix = MslRequestBuilder.decodeString("");
        prefixEmptyResponse = MslRequestBuilder.decodeString("");
        logTag = MslRequestBuilder.decodeString("");
        suffixRetry = MslRequestBuilder.decodeString("");
        prefixProvisionFailed = MslRequestBuilder.decodeString("");
        messageSuffix = MslRequestBuilder.decodeString("");
        prefixRequestFailed = MslRequestBuilder.decodeString("");
    }

    public FetchResult(FetchContinuation adapter15, DrmSession keyResponseRequest, boolean retry) {
        this.adapter15 = adapter15;
        this.request = keyResponseRequest;
        this.retryOnFailure = retry;
        // The id is read once at construction so every later error message names the session that
        // made the request.
        this.sessionId = keyResponseRequest.getId();
    }

    @Override
    public void onFailure() {
        BaseStatus status = StatusCodes.REQUEST_FAILED;
        String errorMessage = prefixRequestFailed + this.sessionId;
        ((ErrorReporter) this.adapter15.errorListener).reportError(status.statusCode, new PlatformException(errorMessage));
        this.adapter15.callback.notify(status);
    }

    @Override
    public void onResponse(byte[] response) {
        if (response != null) {
            // Only under debug logging is the whole response body turned into a String, using the
            // platform default charset, and logged.
            if (Log.debugEnabled) {
                UUID widevineUuid = FetchContinuation.WIDEVINE_UUID;
                String responseDump = new String(response);
                String message = responsePrefix.concat(responseDump);
                Log.debug(logTag, message);
            }
            BaseStatus status;
            CredentialStore cb;
            try {
                this.adapter15.keyStore.mediaDrm.provideProvisionResponse(response);
                // True marks this as the post-provisioning check, so a device that is still
                // unprovisioned ends with ERROR rather than starting a new round.
                this.adapter15.fetchKeys(true);
                return;
            } catch (DeniedByServerException e) {
                status = StatusCodes.PROVISION_FAILED;
                // The message joins the prefix, the session id, the suffix and Build.DISPLAY, the
                // platform's build display string.
                String errorMessage2 = prefixProvisionFailed + this.sessionId + messageSuffix + Build.DISPLAY;
                ((ErrorReporter) this.adapter15.errorListener).reportError(status.statusCode, new PlatformException(errorMessage2, e));
                cb = this.adapter15.callback;
            } catch (Throwable th) {
                status = StatusCodes.OPEN_FAILED;
                String errorMessage = prefixOpenFailed + this.sessionId + messageSuffix + Build.DISPLAY;
                ((ErrorReporter) this.adapter15.errorListener).reportError(status.statusCode, new PlatformException(errorMessage, th));
                cb = this.adapter15.callback;
                // The generic branch skips notification when no callback is set. The error has
                // already been reported above.
                if (cb == null) {
                    return;
                }
            }
            cb.notify(status);
        } else {
            BaseStatus status4 = StatusCodes.EMPTY_RESPONSE;
            // retryOnFailure is true only for the round started by fetchKeys(false), and the retry
            // passes false. For example, an empty first response leads to provisionDevice(false),
            // and a second empty response then reports EMPTY_RESPONSE, so at most two requests are
            // made.
            if (this.retryOnFailure) {
                String errorMessage3 = prefixEmptyResponse + this.sessionId + suffixRetry;
                ((ErrorReporter) this.adapter15.errorListener).reportError(status4.statusCode, new PlatformException(errorMessage3));
                this.adapter15.provisionDevice(false);
            } else {
                String errorMessage4 = prefixEmptyResponse + this.sessionId;
                ((ErrorReporter) this.adapter15.errorListener).reportError(status4.statusCode, new PlatformException(errorMessage4));
                this.adapter15.callback.notify(status4);
            }
        }
    }
}
