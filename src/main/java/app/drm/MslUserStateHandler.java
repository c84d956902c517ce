package app.drm;

import android.media.MediaDrm;
import android.media.UnsupportedSchemeException;
import android.os.Build;

import com.netflix.mediaclient.Log;
import com.netflix.mediaclient.StatusCode;
import com.netflix.mediaclient.service.Agent;
import com.netflix.msl.client.error.DecryptFailedException;
import com.netflix.msl.client.error.EncryptFailedException;
import com.netflix.msl.client.error.KeyRequestFailedException;
import com.netflix.msl.client.error.ProvideKeyResponseFailedException;
import com.netflix.msl.client.error.RestoreKeyFailedException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.auth.Base64Codec;
import app.cipher.CryptoOperation;
import app.crypto2.EncodedValue;
import app.crypto2.Envelope;
import app.deviceauth.CredentialStore;
import app.keyexchange.WidevineMasterToken;
import app.lifecycle.LifecycleProvider;
import f1.MediaDrmWrapper;
import f1.ModernMediaDrmWrapper;
import g1.DrmSchemes;
import q1.PsshData;

/**
 * The Widevine engine of the secure-messaging crypto: the DRM plugin (keyStore) makes the key request of
 * the key exchange, takes the server's key response into an offline key set, and runs AES-CBC and
 * HMAC-SHA256 under those keys in a MediaDrm CryptoSession. A session key is an Envelope: the open DRM
 * session's id (signature, null once closed), the key set id (token) to restore it from, the key response
 * (payload). A lost session is reopened from its key set (shouldRetry/isRetryable say when).
 */
public abstract class MslUserStateHandler {
    public static final String TAG = StringDecoder.decode("");
    public static final byte[] FALLBACK_BYTES = new byte[0];
    static final String CIPHER_ALGORITHM = "AES/CBC/NoPadding";
    static final String MAC_ALGORITHM = "HmacSHA256";
    static final int BLOCK = 16;

    public final Agent agent;
    public final CredentialStore callback;
    public final ErrorReporter errorListener;
    public final LifecycleProvider lifecycle;
    public final MediaDrmWrapper keyStore;
    /** The plugin's state as the error strings name it (1: open). */
    public int status;
    private final Map<String, byte[]> pendingRequests = new HashMap<>();
    private final List<Envelope> sessionKeys = new ArrayList<>();

    protected MslUserStateHandler(Agent agent, CredentialStore callback, ErrorReporter errorListener,
            LifecycleProvider lifecycle) throws UnsupportedSchemeException {
        this.agent = agent;
        this.callback = callback;
        this.errorListener = errorListener;
        this.lifecycle = lifecycle;
        this.keyStore = Build.VERSION.SDK_INT >= 28
                ? new ModernMediaDrmWrapper(DrmSchemes.WIDEVINE) : new MediaDrmWrapper(DrmSchemes.WIDEVINE);
        this.keyStore.open();
        this.status = 1;
    }

    /** The key request data of the key exchange: an offline key request made in a new DRM session. */
    public final synchronized WidevineMasterToken createKeyRequest() throws KeyRequestFailedException {
        byte[] sessionId = null;
        try {
            sessionId = keyStore.mediaDrm.openSession();
            byte[] request = keyStore.restoreSession(sessionId, PsshData.INIT_DATA, new HashMap<String, String>()).getData();
            pendingRequests.put(Base64Codec.encode(request), sessionId);
            return new WidevineMasterToken(request);
        } catch (Throwable t) {
            if (sessionId != null) {
                keyStore.closeSession(sessionId);
            }
            throw new KeyRequestFailedException(t);
        }
    }

    /** Takes the server's key response to the key request into an offline key set; gives the session key. */
    public final synchronized Envelope wrap(WidevineMasterToken keyRequest, byte[] keyResponse) {
        byte[] sessionId = pendingRequests.remove(Base64Codec.encode(keyRequest.keyRequest));
        if (sessionId == null) {
            throw new IllegalStateException(new ProvideKeyResponseFailedException(TAG));
        }
        try {
            byte[] keySetId = keyStore.mediaDrm.provideKeyResponse(sessionId, keyResponse);
            Envelope sessionKey = new Envelope();
            sessionKey.signature = sessionId;
            sessionKey.token = new EncodedValue(keySetId);
            sessionKey.payload = keyResponse;
            sessionKeys.add(sessionKey);
            return sessionKey;
        } catch (Exception e) {
            keyStore.closeSession(sessionId);
            throw new IllegalStateException(new ProvideKeyResponseFailedException(e));
        }
    }

    /** The session key of a stored key set: a DRM session with those keys restored. */
    public final synchronized Envelope restoreKey(EncodedValue keySetId) throws RestoreKeyFailedException {
        Envelope sessionKey = new Envelope();
        sessionKey.token = keySetId;
        open(sessionKey);
        sessionKeys.add(sessionKey);
        return sessionKey;
    }

    private void open(Envelope sessionKey) throws RestoreKeyFailedException {
        if (sessionKey.token == null) {
            throw new RestoreKeyFailedException(TAG);
        }
        byte[] sessionId = null;
        try {
            sessionId = keyStore.mediaDrm.openSession();
            keyStore.mediaDrm.restoreKeys(sessionId, sessionKey.token.data);
            sessionKey.signature = sessionId;
        } catch (Exception e) {
            if (sessionId != null) {
                keyStore.closeSession(sessionId);
            }
            throw new RestoreKeyFailedException(e);
        }
    }

    /** The crypto of the session key's DRM session, reopened from its key set when it was closed. */
    public final synchronized CryptoOperation findCryptoOperation(Envelope sessionKey) throws RestoreKeyFailedException {
        if (sessionKey.signature == null) {
            open(sessionKey);
        }
        return new CryptoOperation(keyStore.mediaDrm.getCryptoSession(sessionKey.signature, CIPHER_ALGORITHM, MAC_ALGORITHM));
    }

    /** AES-CBC under the key of the given id, the data padded to whole blocks (PKCS#7). */
    public final byte[] encrypt(Envelope sessionKey, EncodedValue keyId, byte[] data, byte[] iv)
            throws RestoreKeyFailedException, EncryptFailedException {
        MediaDrm.CryptoSession session = findCryptoOperation(sessionKey).session;
        int pad = BLOCK - data.length % BLOCK;
        byte[] padded = Arrays.copyOf(data, data.length + pad);
        Arrays.fill(padded, data.length, padded.length, (byte) pad);
        byte[] out = session.encrypt(keyId.data, padded, iv);
        if (out == null) {
            throw new EncryptFailedException(TAG);
        }
        return out;
    }

    public final byte[] decrypt(Envelope sessionKey, EncodedValue keyId, byte[] data, byte[] iv)
            throws RestoreKeyFailedException, DecryptFailedException {
        MediaDrm.CryptoSession session = findCryptoOperation(sessionKey).session;
        byte[] padded = session.decrypt(keyId.data, data, iv);
        if (padded == null || padded.length == 0) {
            throw new DecryptFailedException(TAG);
        }
        int pad = padded[padded.length - 1] & 0xFF;
        if (pad < 1 || pad > BLOCK || pad > padded.length) {
            throw new DecryptFailedException(TAG);
        }
        return Arrays.copyOf(padded, padded.length - pad);
    }

    /** Whether the failure is a lost DRM session, worth one more try in a reopened one. */
    public final boolean isRetryable(Throwable t) {
        return t instanceof IllegalStateException || t instanceof android.media.ResourceBusyException;
    }

    public final boolean shouldRetry(Throwable t) {
        return isRetryable(t);
    }

    /** Reports a failure that a retry didn't mend; the operation then gives up (false). */
    public final boolean canRecover(Throwable t) {
        Log.error(TAG, TAG, t);
        errorListener.reportError(StatusCode.DRM_GENERAL_FAILURE, t);
        return false;
    }

    /** Closes the session key's DRM session; its key set stays to restore it from. */
    public final synchronized void releaseSessionKey(Envelope sessionKey) {
        if (sessionKey == null) {
            return;
        }
        if (sessionKey.signature != null) {
            keyStore.closeSession(sessionKey.signature);
            sessionKey.signature = null;
        }
        sessionKeys.remove(sessionKey);
    }

    /** Reopens the DRM sessions of the session keys that were closed. */
    public final synchronized void restoreKeys() throws RestoreKeyFailedException {
        for (Envelope sessionKey : sessionKeys) {
            if (sessionKey.signature == null) {
                open(sessionKey);
            }
        }
    }

    /** After a while in the background the DRM sessions are closed; they reopen when next used. */
    public final synchronized void onBackgroundTimeout() {
        for (Envelope sessionKey : sessionKeys) {
            if (sessionKey.signature != null) {
                keyStore.closeSession(sessionKey.signature);
                sessionKey.signature = null;
            }
        }
    }
}
