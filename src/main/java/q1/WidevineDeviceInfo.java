/*
 * Reads the device's Widevine model string and unique id from MediaDrm, and rejects values that
 * are empty or name an unknown model. The message texts and property names sit in static fields
 * that are filled once when the class loads. loadDeviceProperties must run before deviceModel and
 * deviceUniqueId hold anything.
 */
package q1;

import android.media.MediaDrm;
import android.media.UnsupportedSchemeException;
import android.os.SystemClock;

import com.netflix.mediaclient.Log;
import com.netflix.mediaclient.service.deviceauth.esn.WidevineNotSupportedException;
import com.netflix.mediaclient.service.deviceauth.esn.WidevinePluginBadStateException;
import com.netflix.mediaclient.util.NestedOptionalDataAdapter;
import com.netflix.mediaclient.util.IntentUtils;
import com.netflix.mediaclient.util.StringUtils;

import app.drm.MslRequestBuilder;
import f1.MediaDrmWrapper;
import f1.ModernMediaDrmWrapper;
import g1.DrmSchemes;

public final class WidevineDeviceInfo {
    static String byteArrayLoadedMessage;
    static String checkFailedMessage;
    static String emptyModelMessage;
    static String emptyUniqueIdMessage;
    static String loadedMessage;
    static String logTag;
    static String modelPropertyName;
    static String notSupportedMessage;
    static String openingMessage;
    static String sessionTag;
    static String stringLoadedMessage;
    static String uniqueIdPropertyName;
    static String unknownModelMessage;
    static String unknownModelValue;
    public byte[] deviceUniqueId;
    public String deviceModel;

    static {
        initStrings(false);
    }

    /**
     * Fills each text field from MslRequestBuilder.decodeString; with true it runs the same
     * assignments twice, which leaves the same values.
     */
    public static void initStrings(boolean isInitingInverse) {
        if (isInitingInverse) {
            initStrings(false);
        }
        sessionTag = MslRequestBuilder.decodeString("");
        stringLoadedMessage = MslRequestBuilder.decodeString("");
        uniqueIdPropertyName = MslRequestBuilder.decodeString("");
        loadedMessage = MslRequestBuilder.decodeString("");
        logTag = MslRequestBuilder.decodeString("");
        unknownModelValue = MslRequestBuilder.decodeString("");
        unknownModelMessage = MslRequestBuilder.decodeString("");
        notSupportedMessage = MslRequestBuilder.decodeString("");
        emptyUniqueIdMessage = MslRequestBuilder.decodeString("");
        checkFailedMessage = MslRequestBuilder.decodeString("");
        emptyModelMessage = MslRequestBuilder.decodeString("");
        byteArrayLoadedMessage = MslRequestBuilder.decodeString("");
        openingMessage = MslRequestBuilder.decodeString("");
        modelPropertyName = MslRequestBuilder.decodeString("");
    }

    /**
     * Fails with WidevineNotSupportedException before opening anything. Otherwise it opens a
     * MediaDrm for Widevine, reads both properties while logging their timings, closes it and
     * checks the results.
     */
    public final void loadDeviceProperties() throws UnsupportedSchemeException, WidevineNotSupportedException, WidevinePluginBadStateException {
        MediaDrmWrapper mediaDrm;
        try {
            if (!MediaDrm.isCryptoSchemeSupported(DrmSchemes.WIDEVINE)) {
                throw new WidevineNotSupportedException(notSupportedMessage);
            }
        } catch (Exception e) {
            // Any exception from the support check is rethrown as WidevineNotSupportedException
            // with the check-failed message.
            throw new WidevineNotSupportedException(checkFailedMessage);
        }
        long startTime = SystemClock.elapsedRealtime();
        // Below API 28 the plain wrapper is used; from 28 on, the ModernMediaDrmWrapper subtype is
        // used.
        if (IntentUtils.getSdkInt() < 28) {
            mediaDrm = new MediaDrmWrapper(NestedOptionalDataAdapter.WIDEVINE_UUID);
        } else {
            mediaDrm = new ModernMediaDrmWrapper(NestedOptionalDataAdapter.WIDEVINE_UUID);
        }
        Log.debug(sessionTag, openingMessage);
        mediaDrm.open();
        String stringValue;
        try {
            long stringBefore = SystemClock.elapsedRealtime();
            stringValue = mediaDrm.mediaDrm.getPropertyString(modelPropertyName);
            // Logs the model and how many milliseconds the read took.
            Object[] objArr = {stringValue, Long.valueOf(SystemClock.elapsedRealtime() - stringBefore)};
            Log.debugFormat(logTag, stringLoadedMessage, objArr);
        } catch (Throwable e2) {
            // A failing property read surfaces as an unchecked IllegalStateException wrapping the
            // cause, not as one of the declared exceptions.
            throw new IllegalStateException(e2);
        }
        this.deviceModel = stringValue;
        byte[] byteValue;
        try {
            long stringBefore2 = SystemClock.elapsedRealtime();
            byteValue = mediaDrm.mediaDrm.getPropertyByteArray(uniqueIdPropertyName);
            Object[] objArr2 = {Long.valueOf(SystemClock.elapsedRealtime() - stringBefore2)};
            Log.debugFormat(logTag, byteArrayLoadedMessage, objArr2);
        } catch (Throwable e3) {
            throw new IllegalStateException(e3);
        }
        this.deviceUniqueId = byteValue;
        mediaDrm.close();
        // The total time runs from just after the support check to after close.
        Object[] objArr3 = {Long.valueOf(SystemClock.elapsedRealtime() - startTime)};
        Log.debugFormat(logTag, loadedMessage, objArr3);
        // These checks run after close and after both fields are assigned, so a rejected model or
        // id still stays in the fields.
        if (StringUtils.isEmpty(this.deviceModel)) {
            throw new WidevinePluginBadStateException(emptyModelMessage);
        }
        if (this.deviceUniqueId.length <= 0) {
            throw new WidevinePluginBadStateException(emptyUniqueIdMessage);
        }
        // A model equal to the unknown-model value also counts as a bad plugin state.
        if (unknownModelValue.equals(this.deviceModel)) {
            throw new WidevinePluginBadStateException(unknownModelMessage);
        }
    }
}
