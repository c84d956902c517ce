/*
 * Keeps per-user crypto contexts for an Env implementation. The constructor builds a
 * BaseLoginHandler, a SessionTokenStore on the request agent, and a default CryptoContextWrapper
 * around MslClientHolder.getInstance(), and registers that wrapper in contexts under userKey.
 * getOrCreateCryptoContext accepts only an id that, trimmed, equals userKey. It returns the
 * wrapper cached under that id, or else builds one from MslClientHolder.getInstance(matched) and
 * stores it under userKey. logError wraps a message and error in a new Throwable and sends it to
 * both the error reporter and the crash reporter.
 */
package app.deviceauth2;

import android.content.Context;

import app.drm.ConditionalAdapter;
import app.drm.MslClientHolder;
import app.errors.ErrorReporter;
import app.errors.ErrorReporterProvider;
import app.lifecycle.ActivityTracker;
import app.lifecycle.LifecycleProvider;
import app.logging.cache.CrashReporter;
import app.network.RequestAgent;
import app.session.Env;
import com.netflix.mediaclient.Log;
import com.netflix.mediaclient.service.user.UserAgent;
import com.netflix.mediaclient.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

public final class UserAuthManager implements Env {
    public final BaseLoginHandler deviceData;
    public final UserAgent userAgent;
    public final Context context;
    public final app.drm.ErrorReporter cryptoStore;
    public final LifecycleProvider cryptoContextFactory;
    public final CryptoContextWrapper cryptoContext;
    public final app.deviceauth2.SessionTokenStore tokenStore;
    /**
     * Keyed by user key; lookups and inserts after construction happen inside the synchronized
     * getOrCreateCryptoContext.
     */
    public final HashMap contexts;

    public UserAuthManager(Context appContext, UserAgent userAgent, RequestAgent networkRequestHandler, app.drm.ErrorReporter cryptoStore, ActivityTracker cryptoContextFactory) {
        this.contexts = new HashMap();
        this.userAgent = userAgent;
        this.context = appContext;
        this.cryptoStore = cryptoStore;
        this.cryptoContextFactory = cryptoContextFactory;

        BaseLoginHandler localNetworkRequestDataImpl = new BaseLoginHandler(appContext);
        this.deviceData = localNetworkRequestDataImpl;

        ConditionalAdapter cryptoContextCreate = MslClientHolder.getInstance();
        CryptoContextWrapper cryptoContext = new CryptoContextWrapper(cryptoContextCreate);
        this.cryptoContext = cryptoContext;

        cryptoContext.getEmptyKey();
        // The default wrapper is stored under userKey, so a later lookup with exactly that id
        // finds it cached.
        this.contexts.put(userKey, cryptoContext);

        app.deviceauth2.SessionTokenStore nccSessionTokenStore = new app.deviceauth2.SessionTokenStore(networkRequestHandler);
        this.tokenStore = nccSessionTokenStore;
    }

    public final CryptoContextWrapper getCryptoContext() {
        return this.cryptoContext;
    }

    /**
     * Returns null for an empty id or one that does not match userKey. The instance lock keeps the
     * get-then-put on contexts atomic.
     */
    public final synchronized CryptoContextWrapper getOrCreateCryptoContext(String userId) {
        int matched = 0;
        if (!StringUtils.isEmpty(userId)) {
            String trimmed = userId.trim();
            // Only the trimmed id is compared, so padding around userKey still counts as a match.
            matched = userKey.equals(trimmed) ? 1 : 0;
        }

        CryptoContextWrapper cryptoContext;
        if (matched == 0) {
            String emptyUserReason = sessionPrefix + userId + sessionSuffix;
            String logTagE = logTag;
            Log.warn(logTagE, emptyUserReason);
            return null;
        }

        HashMap contexts = this.contexts;
        // The lookup uses the untrimmed id, so an id with padding passes the check above but
        // misses here, and the new wrapper then replaces the entry under userKey.
        cryptoContext = (CryptoContextWrapper) contexts.get(userId);
        if (cryptoContext == null) {
            String lookupMsg = sessionPrefix + userId + lookupLogText;
            Log.debug(logTag, lookupMsg);

            // matched is 1 here, since the 0 case returned above.
            ConditionalAdapter mslUserHandler = MslClientHolder.getInstance(matched);
            // Nothing is cached when the holder gives null, so the method returns null and the
            // next call tries again.
            if (mslUserHandler == null) {
                String failedMsg = sessionPrefix + userId + createFailedLogText;
                Log.warn(logTag, failedMsg);
            } else {
                String logTagA = logTag;
                String createdMsg = sessionPrefix + userId + createdLogText;
                Log.debug(logTagA, createdMsg);

                cryptoContext = new CryptoContextWrapper(mslUserHandler);
                HashMap contexts2 = this.contexts;
                cryptoContext.getEmptyKey();
                contexts2.put(userKey, cryptoContext);
            }
        } else {
            String logTagA = logTag;
            String cachedMsg = sessionPrefix + userId + cachedLogText;
            Log.debug(logTagA, cachedMsg);
        }

        return cryptoContext;
    }

    /**
     * For example, message m with context {a=1} yields m, then errorLogText, then {a=1}; a null
     * context adds nothing after errorLogText.
     */
    public final void logError(String message, Throwable error, Map context) {
        StringBuilder sb = new StringBuilder();
        sb.append(message);
        sb.append(errorLogText);
        if (context != null) {
            sb.append(context);
        }
        // The original error is kept as the cause, so both reporters receive the full chain.
        Throwable loggableError = new Throwable(sb.toString(), error);
        ErrorReporter reporter = (ErrorReporter) ErrorReporterProvider.getInstance();
        reporter.logHandledException(loggableError);
        CrashReporter.reportException(loggableError);
    }

    static String userKey;

    static String logTag;

    static String lookupLogText;

    static String createdLogText;

    static String sessionPrefix;

    static String sessionSuffix;

    static String errorLogText;

    static String cachedLogText;

    static String createFailedLogText;

    static {
        // Runs at class initialization, before any constructor or lookup uses userKey or the log
        // texts.
        initLogTexts(false);
    }
    /**
     * With reset true it assigns every text twice; each ends with the same value either way.
     */
    public static void initLogTexts(boolean reset) {
        if (reset) {
            initLogTexts(false);
        }
        String lookupMsg = DeviceAuthMslContext.decodeString("");
        lookupLogText = lookupMsg;
        String userKeyVal = DeviceAuthMslContext.decodeString("");
        userKey = userKeyVal;
        String logTagVal = DeviceAuthMslContext.decodeString("");
        logTag = logTagVal;
        String createdMsg = DeviceAuthMslContext.decodeString("");
        createdLogText = createdMsg;
        String sessionPrefixVal = DeviceAuthMslContext.decodeString("");
        sessionPrefix = sessionPrefixVal;
        String sessionSuffixVal = DeviceAuthMslContext.decodeString("");
        sessionSuffix = sessionSuffixVal;
        String errorLogVal = DeviceAuthMslContext.decodeString("");
        errorLogText = errorLogVal;
        String cachedLogVal = DeviceAuthMslContext.decodeString("");
        cachedLogText = cachedLogVal;
        String createFailedVal = DeviceAuthMslContext.decodeString("");
        createFailedLogText = createFailedVal;
    }
}
