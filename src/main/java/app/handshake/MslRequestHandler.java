/*
 * Runs a handshake that builds a new MSL context for a session and then switches the session to
 * it. performHandshake first looks up the latest master token, the caption label stored in
 * preferences under keyName, and the user id token for that label; if any of these is missing, it
 * clears the session and returns. Otherwise it asks the subclass for key request data and an auth
 * factory for the mode named by getKeyKind. It combines these with RSA and key-request factories
 * and a Widevine crypto factory into an AppMslContext. It passes that context to
 * onHandshakeComplete, and when that returns it installs the new token store. Failures inside the
 * hook are rethrown as EsnMigrationFailedException.
 */
package app.handshake;

import app.keys.Caption;
import app.keys.KeyRequestData;

import com.netflix.mediaclient.util.PrefUtils;
import com.netflix.msl.EsnMigrationFailedException;
import com.netflix.msl.MslCryptoException;
import com.netflix.msl.MslErrorException;
import com.netflix.msl.MslException;

import java.io.IOException;
import java.util.HashMap;

import app.crypto2.WidevineCryptoFactory;

import app.keyexchange.KeyExchangeScheme;

import msl.session.AppMslContext;
import msl.session.MslContextBuilder;
import msl.session.MslSessionBase;

import app.auth.BlankChecks;
import app.auth.RoleAuthorizer;

import msl.handshake.AuthFactory;
import msl.handshake.AuthFlags;
import msl.handshake.AuthMode;
import msl.handshake.KeyRequestAuthFactory;
import msl.handshake.MslErrorData;
import msl.handshake.MslHandshakeRequest;
import msl.handshake.RsaEntityAuthFactory;

import app.deviceauth2.DeviceAuthMslContext;
import app.deviceauth2.UserAuthManager;

import app.config.MslTokenStore;
import app.config.RsaKeyStore;

public abstract class MslRequestHandler {
    /**
     * Set by initStrings; used as the message when the device id is blank.
     */
    static String illegalArgMessage;
    /**
     * Set by initStrings; the preference key under which the caption label is stored.
     */
    static String keyName;
    public final MslSessionBase session;
    public static int stateValue = 6181;

    static {
        initStrings(false);
    }

    public MslRequestHandler(MslSessionBase session) {
        this.session = session;
    }

    /**
     * The static initializer calls this with false, so both strings are set before any handshake
     * runs; passing true only repeats the same assignments.
     */
    public static void initStrings(boolean flag) {
        if (flag)
            initStrings(false);
        illegalArgMessage = SchemeSet.xorDecode("");
        keyName = SchemeSet.xorDecode("");
    }

    public abstract MslErrorData createKeyRequestData() throws MslCryptoException;

    public abstract void onHandshakeComplete(Caption caption, AppMslContext context, String keyName);

    public abstract AuthFactory createAuthFactory();

    public abstract AuthMode getKeyKind();

    public final void performHandshake() throws EsnMigrationFailedException, MslCryptoException {
        // A missing master token clears the session and returns normally; no exception is thrown.
        KeyRequestData data = session.sessionHandler.getLatestMasterToken();
        if (data == null) {
            session.clearSession();
            return;
        }
        // The host context must be a UserAuthManager; the cast fails for any other type.
        String captionLabel = PrefUtils.getString(((UserAuthManager) session.hostContext).context, keyName, null);
        if (captionLabel == null) {
            session.clearSession();
            return;
        }
        Caption caption = session.sessionHandler.getUserIdToken(captionLabel);
        if (caption == null) {
            session.clearSession();
            return;
        }
        // Reached only when all three lookups succeeded, so subclasses are not asked for key
        // request data on sessions that are being cleared.
        MslErrorData error = createKeyRequestData();
        MslHandshakeRequest handshake = new MslHandshakeRequest(session.mslContext, data, error);
        MslTokenStore tokenStore = new MslTokenStore(session.appContext, session.hostContext, session.keyExchangeStore);
        String deviceId = ((DeviceAuthMslContext)session.platform).getDeviceId();
        RsaKeyStore keyStore = session.sessionStore;
        HashMap<AuthMode, AuthFactory> authFactories = new HashMap<>();
        // A blank device id throws here, after the handshake request and token store are created
        // but before any factory is registered.
        if (BlankChecks.isBlank(deviceId)) {
            throw new IllegalArgumentException(illegalArgMessage);
        }
        // These puts run in order, so if getKeyKind returns RSA or KEY_REQUEST, the subclass
        // factory replaces the one registered for that mode.
        authFactories.put(AuthMode.RSA, new RsaEntityAuthFactory(keyStore, new RoleAuthorizer()));
        authFactories.put(AuthFlags.KEY_REQUEST, new KeyRequestAuthFactory(data));
        authFactories.put(getKeyKind(), createAuthFactory());
        HashMap cryptoFactories = new HashMap<>();
        cryptoFactories.put(KeyExchangeScheme.WIDEVINE, new WidevineCryptoFactory(session.hostContext));
        AppMslContext context = new MslContextBuilder()
                .setEntityAuth(handshake)
                .setTokenStore(tokenStore)
                .addExchangeFactories(authFactories)
                .addCryptoFactories(cryptoFactories)
                .setKeyStore(session.keyExchangeStore)
                .setTrustedIds(new SchemeSet(this))
                .build();
        try {
            // the handler declares no checked exceptions; these keep the catches below legal
            if (false) {
                throw (IOException) null;
            }
            if (false) {
                throw (MslException) null;
            }
            if (false) {
                throw (MslErrorException) null;
            }
            // On an IOException the hook is called once more with the same arguments; any
            // throwable from that second call becomes EsnMigrationFailedException.
            onHandshakeComplete(caption, context, captionLabel);
        } catch (IOException ioError) {
            // one retry after an I/O failure
            try {
                onHandshakeComplete(caption, context, captionLabel);
            } catch (Throwable retryError) {
                throw new EsnMigrationFailedException();
            }
        } catch (MslException mslError) {
            throw new EsnMigrationFailedException();
        } catch (MslErrorException mslErrorError) {
            // never entered while stateValue keeps its initial value
            if ((stateValue ^ 0x1825) != 0) {
                while (true) {
                    int current = stateValue;
                    int selector = current + 78;
                    int next;
                    if (selector != 79) {
                        if (selector != 136) {
                            if (selector != 196) {
                                continue;
                            }
                            while (true) {
                                stateValue += current;
                            }
                        }
                        next = current % 108;
                    } else {
                        next = (current + current) % 90;
                    }
                    stateValue = next;
                }
            }
            throw new EsnMigrationFailedException();
        }
        // Reached when the first call or the retry returns normally; only then does the session
        // get the new token store.
        session.replaceSessionHandler(tokenStore);
    }
}
