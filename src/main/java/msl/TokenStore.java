package msl;

import app.crypto.CryptoContext;
import app.keys.Caption;
import app.keys.KeyRequestData;

import com.netflix.msl.MslException;

import java.util.HashSet;
import java.util.Set;

/**
 * Where the client keeps what the server issued: master tokens with their crypto contexts, user-ID tokens
 * by user name, service tokens (unbound, master-bound, user-bound) and the next sequence number per
 * master token. MslTokenStore keeps them in the preferences, NullMslStore keeps nothing.
 */
public interface TokenStore {
    KeyRequestData getLatestMasterToken();

    Caption getUserIdToken(String name);

    Set getServiceTokens(KeyRequestData masterToken, Caption userIdToken);

    CryptoContext getCryptoContext(KeyRequestData masterToken);

    void updateCryptoContext(KeyRequestData masterToken, CryptoContext cryptoContext);

    void removeUserIdToken(Caption userIdToken);

    void deleteServiceTokens(String name, KeyRequestData masterToken, Caption userIdToken) throws MslException;

    void putUserIdToken(String name, Caption userIdToken) throws MslException;

    void addServiceTokens(HashSet tokens) throws MslException;

    void removeMasterToken(KeyRequestData masterToken);

    long nextSequenceNumber(KeyRequestData masterToken);
}
