package msl.session;

import android.content.Context;
import android.util.Base64;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import com.netflix.mediaclient.Log;
import com.netflix.msl.client.error.KeyRequestFailedException;

import app.config.ConfigLoader;
import app.config.ConfigNode;
import app.config.MslTokenStore;
import app.config.RsaKeyStore;
import app.crypto2.Envelope;
import app.crypto2.EnvelopeWrapper;
import app.deviceauth.EndpointResolver;
import app.deviceauth2.DeviceAuthMslContext;
import app.deviceauth2.UserAuthManager;
import app.keyexchange.WidevineMasterToken;
import app.session.AuthContextSource;
import app.session.Env;
import app.url.UrlProvider;
import msl.handshake.IdentityAuthData;
import msl.io.PayloadFactory;
import payload.EmptyBody;
import userauth.MslUserToken;

/**
 * The device's secure-messaging session: the stored tokens (restored from the preferences when the
 * session is made), the server's keys, the MSL context (the device authenticated by its ESN until it holds
 * a master token) and the call factory its messages go out through. It builds the parameters of each
 * message, the bootstrap request body, picks the URL and paces the retries of a request.
 */
public final class MslSessionBase implements TokenData {
    static String logTag;
    static String deviceIdKey;
    static String payloadKey;
    static String failureMessage;
    static String attemptsKey;
    static String keyRequestFailedLog;

    static {
        ZenvaDexLogger.seed = 8073;
        initStrings(false);
    }

    public static void initStrings(boolean reset) {
        if (reset) {
            initStrings(false);
        }
        logTag = ZenvaDexLogger.decode("");
        deviceIdKey = ZenvaDexLogger.decode("");
        payloadKey = ZenvaDexLogger.decode("");
        failureMessage = ZenvaDexLogger.decode("");
        attemptsKey = ZenvaDexLogger.decode("");
        keyRequestFailedLog = ZenvaDexLogger.decode("");
    }

    /** First wait between two attempts of a request; each further attempt waits twice as long. */
    public static long backoffBaseMillis = 500;

    public final DeviceAuthMslContext platform;
    public final AuthContextSource esnProvider;
    public final Env hostContext;
    public final Context appContext;
    public final PayloadFactory keyExchangeStore;
    public final RsaKeyStore sessionStore;
    public final AppMslContext mslContext;
    public final CallFactory tokenFactory;
    public final UrlProvider endpoint;
    /** Set while a logout clears the session. */
    public final AtomicBoolean running = new AtomicBoolean();
    public volatile MslTokenStore sessionHandler;

    public MslSessionBase(DeviceAuthMslContext platform, UserAuthManager manager) {
        this.platform = platform;
        this.esnProvider = platform;
        this.hostContext = manager;
        this.appContext = manager.context;
        this.keyExchangeStore = new PayloadFactory();
        this.sessionStore = new RsaKeyStore(platform, manager);
        this.mslContext = new AppMslContext(new IdentityAuthData(platform.getDeviceId()));
        ConfigLoader store = new ConfigLoader(appContext, manager, keyExchangeStore);
        store.encodeToken(mslContext);
        this.sessionHandler = store;
        this.tokenFactory = new CallFactory(this);
        this.endpoint = new EndpointResolver(platform.deviceAuthAgent.getClientContext());
    }

    /** The body of a bootstrap request: the device's id and, when given, the payload in Base64. */
    public ConfigNode buildPayload(byte[] payload) {
        ConfigNode node = new ConfigNode();
        node.put(platform.getDeviceId(), deviceIdKey);
        if (payload != null) {
            node.put(Base64.encodeToString(payload, Base64.NO_WRAP), payloadKey);
        }
        return node;
    }

    /** Waits before the attempt given (0: the first, no wait; then 1, 2, 4 ... times the base wait). */
    public void backoff(int attempt) throws InterruptedException {
        if (attempt <= 0) {
            return;
        }
        Thread.sleep(backoffBaseMillis << Math.min(attempt - 1, 16));
    }

    /** Reports a request that failed after the attempts given. */
    public void onRequestFailed(int attempts, Throwable error) {
        HashMap<String, String> details = new HashMap<String, String>();
        details.put(attemptsKey, String.valueOf(attempts));
        ((UserAuthManager) hostContext).logError(failureMessage, error, details);
    }

    /**
     * The URL a request goes to: the one given (else the session's endpoint), with the call type's path
     * appended unless the call type is the endpoint itself.
     */
    public String resolveUrl(Object callType, String url) {
        String base = url != null ? url : endpoint.getUrl().toExternalForm();
        if (callType == null || callType instanceof EmptyBody) {
            return base;
        }
        return base + callType;
    }

    /**
     * The parameters of one message: its body, the user it is sent for with the user's authentication
     * data, whether it must not be replayable, whether its answer is compressed; the session gives the
     * token data.
     */
    public ImmutableConfig createRequest(byte[] body, String userId, MslUserToken userToken, boolean secure,
            boolean compress) {
        return new ConfigBuilder()
                .setBody(body)
                .setHost(userId)
                .setCache(userToken)
                .setSecure(secure)
                .setCompressed(compress)
                .setHandler(this)
                .build();
    }

    /**
     * The key-request data of a key exchange, while the session holds no master token: a DRM key request
     * of the user's crypto engine. Null when a master token is held or no key request can be made.
     */
    public EnvelopeWrapper getTokenStore() {
        if (sessionHandler.getLatestMasterToken() != null) {
            return null;
        }
        try {
            WidevineMasterToken request = ((UserAuthManager) hostContext).getCryptoContext().wrapped.createKeyRequest();
            Envelope envelope = new Envelope();
            envelope.payload = request.keyRequest;
            return new EnvelopeWrapper(envelope);
        } catch (KeyRequestFailedException e) {
            Log.error(logTag, keyRequestFailedLog, e);
            return null;
        }
    }

    /** Drops the session's tokens, keys and user sessions. */
    public void clearSession() {
        MslTokenStore store = sessionHandler;
        synchronized (store) {
            store.clearAll();
        }
    }

    /** Takes the store a handshake filled as the session's store, and keeps it. */
    public synchronized void replaceSessionHandler(MslTokenStore store) {
        this.sessionHandler = store;
        store.persistState();
    }
}
