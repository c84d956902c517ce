/*
 * Turns RSA entity auth data into a crypto context. createAuthData parses an RsaAuthData from a
 * payload. createResponse authorizes the data's identity with the listener, looks up the named key
 * pair in the RsaKeyStore, and builds an RsaCryptoContext from the identity and whichever keys
 * were found. Any other auth data type raises MslInternalException, and every throwable, checked
 * or not, leaves createResponse unchanged through rethrow.
 */
package msl.handshake;

import app.auth.RoleAuthorizer;
import app.config.RsaKeyStore;
import app.crypto2.ErrorCodeBase;
import com.netflix.msl.MslEncodingException;
import com.netflix.msl.MslEntityAuthException;
import com.netflix.msl.MslInternalException;
import msl.AuthorizationListener;
import msl.Session2;
import app.crypto.CryptoContext;
import msl.crypto.RsaMode;
import msl.crypto.RsaCryptoContext;
import msl.io.Payload;
import msl.session.FetchResult;
import unnamed.StringTable;

import java.security.PrivateKey;
import java.security.PublicKey;

public final class RsaEntityAuthFactory extends BaseAuthFactory {
    /**
     * Always null, so keyPairId.equals(identity) is false for every non-null key name.
     */
    public final String identity = null;
    public final FetchResult keyStore;
    public final AuthorizationListener cryptoContext;

    public RsaEntityAuthFactory(FetchResult keyStore, RoleAuthorizer cryptoContext) {
        super(AuthMode.RSA_ENTITY);
        this.keyStore = keyStore;
        this.cryptoContext = cryptoContext;
    }

    @Override
    public final CryptoContext createResponse(Session2 session, MslErrorData errorData) {
        try {
            CryptoContext cryptoContext;
            CryptoContext cryptoContext2;
            MslErrorData errorData2 = errorData;
            if (errorData2 instanceof RsaAuthData) {
                RsaAuthData rsaAuthData = (RsaAuthData) errorData2;
                String identity = rsaAuthData.identity;
                AuthorizationListener listener = this.cryptoContext;
                // prepare runs before authorize on each call, and authorize receives this
                // factory's authMode.
                listener.prepare();
                listener.authorize(identity, this.authMode);
                String keyPairId = rsaAuthData.keyName;
                RsaKeyStore rsaKeyStore = (RsaKeyStore) this.keyStore;
                PublicKey publicKey;
                // The public-key map is read while holding the store's monitor.
                synchronized (rsaKeyStore) {
                    publicKey = (PublicKey) rsaKeyStore.publicKeys.get(keyPairId);
                }
                PrivateKey privateKey = ((RsaKeyStore) this.keyStore).getPrivateKey(keyPairId);
                // With identity null this condition does not hold, so only the public-key check
                // below can reject; a missing private key reaches the context as null.
                if (keyPairId.equals(this.identity) && privateKey == null) {
                    throw new MslEntityAuthException(ErrorCodeBase.MISSING_PRIVATE_KEY, keyPairId).b(rsaAuthData);
                }
                if (!keyPairId.equals(this.identity) && publicKey == null) {
                    throw new MslEntityAuthException(ErrorCodeBase.MISSING_PUBLIC_KEY, keyPairId).b(rsaAuthData);
                }
                RsaMode inputAdapter = RsaMode.DEFAULT;
                RsaCryptoContext rsaCryptoContext2 = new RsaCryptoContext(identity, privateKey, publicKey, inputAdapter);
                cryptoContext2 = rsaCryptoContext2;
                cryptoContext = cryptoContext2;
            } else {
                // The message joins errorPrefix, the unexpected class name and StringTable entry
                // 2.
                MslInternalException e = new MslInternalException(errorPrefix + errorData2.getClass().getName() + StringTable.getString(2));
                throw e;
            }
            return cryptoContext;
        } catch (Throwable thrown) {
            // rethrow itself always throws; the throw here only marks the end of the catch as
            // unreachable.
            throw rethrow(thrown);
        }
    }

    @Override
    public final MslErrorData createAuthData(Session2 session, Payload payload) throws MslEncodingException {
        return new RsaAuthData(payload);
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static String errorPrefix;

    static {
        initErrorPrefix(false);
    }

    /**
     * With reset true the prefix is assigned twice to the same value.
     */
    public static void initErrorPrefix(boolean reset) {
        if (reset) {
            initErrorPrefix(false);
        }
        String errorMsg = NestedAdapterG.decodeString("");
        errorPrefix = errorMsg;
    }
}
