/*
 * Keeps an in-memory MSL token store: master tokens with their crypto contexts, named user ID
 * tokens, per-master-token sequence numbers, and service tokens that are either unbound or grouped
 * by the serial number of the master or user ID token they are bound to. Binding checks run before
 * anything is stored, so a user ID token needs a stored master token that binds it, and a bound
 * service token needs its stored master or user ID token. Most mutating methods end in
 * persistState, which rebuilds a ConfigNode tree of every store and writes it to preferences.
 * Removing a master token cascades through deleteMasterTokenData: it records the user session,
 * releases the Widevine session key, then drops the sequence number, the bound user ID tokens and
 * the bound service tokens. Public methods that touch the maps are synchronized, and the
 * unsynchronized helpers are only called here from synchronized methods.
 */
package app.config;

import android.content.Context;

import app.keys.Caption;
import app.keys.KeyRequestData;
import app.keys.KeyResponseData;

import app.session.Env;

import com.netflix.mediaclient.Log;
import com.netflix.mediaclient.util.SessionProvider;
import com.netflix.mediaclient.util.PrefUtils;
import com.netflix.msl.MslException;
import com.netflix.msl.MslInternalException;
import com.netflix.msl.io.MslEncoderException;

import msl.TokenStore;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import app.crypto.CryptoContext;

import app.crypto2.ErrorCodeBase;
import app.crypto2.IdentifiedPair;
import app.crypto2.WidevineCryptoContext;
import app.crypto2.Envelope;

import app.drm.MslUserStateHandler;

import app.deviceauth2.CryptoContextWrapper;
import app.deviceauth2.UserAuthManager;

import app.auth.Base642;

import app.config.ConfigArray;
import app.config.ConfigNode;

import msl.io.PayloadFactory;
import msl.io.EncodingFormat;
import app.encoding.MessageCodec;

public class MslTokenStore implements TokenStore {
    static String unexpectedContextPrefix; // Contexto MSL inesperado
    static String missingUserIdPrefix;     // Token de usuário ausente
    static String missingMasterTokenPrefix; // Token mestre ausente
    static String tokenMismatchPrefix;      // Token não corresponde
    static String userIdTokenKey;           // Chave de token de usuário
    static String tokenDataKey;             // Chave de dados do token
    static String deleteMasterTokenError;   // Erro ao apagar token mestre
    static String removeUserIdTokenError;   // Erro ao remover token de usuário
    public static int controlCounter = 8488; // Contador de controle
    static String userBoundTokensKey;        // Chave de tokens vinculados ao usuário
    static String masterTokensRootKey;       // Chave raiz do token mestre
    static String masterTokenKey;            // Chave do token mestre
    static String cryptoContextKey;          // Chave do contexto criptográfico
    static String serviceTokensKey;          // Chave dos tokens de serviço
    static String masterBoundTokensKey;      // Chave de tokens vinculados ao mestre
    static String serialNumberFieldKey;      // Chave do número de série
    static String serialNumberKey;           // Outra chave de número de série
    static String sequenceValueKey;          // Chave do valor de sequência
    static String sequenceOverflowSuffix;    // Sufixo de overflow de sequência
    static String userIdTokenNameKey;        // Chave do nome do token de usuário
    static String sequenceErrorPrefix;       // Prefixo de erro de sequência
    static String tokensListKey;             // Chave da lista de tokens
    static String userIdTokensKey;           // Chave dos tokens de usuário
    static String negativeLengthPrefix;      // Prefixo para comprimento negativo
    static String charsetName;               // Nome da codificação de caracteres
    static String sequenceNumbersKey;        // Chave dos números de sequência
    static String nullContextMessage;        // Mensagem de contexto nulo
    static String nullFactoryMessage;        // Mensagem de fábrica nula
    static String lengthFormat;              // Formato de comprimento
    static String logNoKeyMessage;           // Mensagem de log sem chave
    static String logCryptoBytesMessage;     // Mensagem de log de bytes criptográficos
    static String logDecryptingMessage;      // Mensagem de log de descriptografia
    static String logDecryptErrorMessage;    // Mensagem de log de erro de descriptografia
    static String mismatchSeparator;         // Separador de mismatch
    static String logoutAction;              // Ação de logout
    static String debugDumpPrefix;           // Prefixo de debug
    static String storageKey;                // Chave de armazenamento

    static {
        // Runs once at class load, so the message and key fields are set before any instance uses
        // them.
        initStrings(false);
    }

    /**
     * Fills every string field through RsaKeyStore.decodeString; with condition true the whole
     * assignment block simply runs twice, once in the recursive call and once here.
     */
    public static void initStrings(boolean condition) {
        if (condition) {
            initStrings(false);
        }
        masterTokenKey = RsaKeyStore.decodeString("");
        cryptoContextKey = RsaKeyStore.decodeString("");
        storageKey = RsaKeyStore.decodeString("");
        userBoundTokensKey = RsaKeyStore.decodeString("");
        negativeLengthPrefix = RsaKeyStore.decodeString("");
        sequenceErrorPrefix = RsaKeyStore.decodeString("");
        masterBoundTokensKey = RsaKeyStore.decodeString("");
        tokenMismatchPrefix = RsaKeyStore.decodeString("");
        unexpectedContextPrefix = RsaKeyStore.decodeString("");
        serialNumberKey = RsaKeyStore.decodeString("");
        tokenDataKey = RsaKeyStore.decodeString("");
        missingMasterTokenPrefix = RsaKeyStore.decodeString("");
        removeUserIdTokenError = RsaKeyStore.decodeString("");
        sequenceNumbersKey = RsaKeyStore.decodeString("");
        tokensListKey = RsaKeyStore.decodeString("");
        userIdTokenKey = RsaKeyStore.decodeString("");
        userIdTokenNameKey = RsaKeyStore.decodeString("");
        userIdTokensKey = RsaKeyStore.decodeString("");
        deleteMasterTokenError = RsaKeyStore.decodeString("");
        nullContextMessage = RsaKeyStore.decodeString("");
        mismatchSeparator = RsaKeyStore.decodeString("");
        logDecryptingMessage = RsaKeyStore.decodeString("");
        lengthFormat = RsaKeyStore.decodeString("");
        charsetName = RsaKeyStore.decodeString("");
        serialNumberFieldKey = RsaKeyStore.decodeString("");
        nullFactoryMessage = RsaKeyStore.decodeString("");
        logCryptoBytesMessage = RsaKeyStore.decodeString("");
        logDecryptErrorMessage = RsaKeyStore.decodeString("");
        sequenceValueKey = RsaKeyStore.decodeString("");
        missingUserIdPrefix = RsaKeyStore.decodeString("");
        logNoKeyMessage = RsaKeyStore.decodeString("");
        logoutAction = RsaKeyStore.decodeString("");
        debugDumpPrefix = RsaKeyStore.decodeString("");
        masterTokensRootKey = RsaKeyStore.decodeString("");
        serviceTokensKey = RsaKeyStore.decodeString("");
        sequenceOverflowSuffix = RsaKeyStore.decodeString("");
    }

    /**
     * Gives each store its own empty set for service tokens bound to neither a master token nor a
     * user ID token.
     */
    public static HashSet createServiceTokenSet() {
        return new HashSet<>();
    }

    /**
     * Maps each master token to its crypto context; the key set also serves as the list of stored
     * master tokens for binding checks and the latest-token lookup.
     */
    public final ConcurrentHashMap cryptoContexts;
    /**
     * User ID tokens keyed by the name passed to putUserIdToken.
     */
    public final ConcurrentHashMap userIdTokens;
    public final ConcurrentHashMap sequenceNumbers;  // Map<Long, Long>
    /**
     * Unbound service tokens. This set and the per-serial sets below are plain HashSets, so they
     * are only touched while the instance lock is held.
     */
    public final HashSet serviceTokens;
    /**
     * Long master token serial to the set of service tokens bound to that master token.
     */
    public final ConcurrentHashMap masterBoundServiceTokens;
    /**
     * Long user ID token serial to the set of service tokens bound to it; a token bound to both
     * kinds of token sits in this map and in masterBoundServiceTokens.
     */
    public final ConcurrentHashMap userBoundServiceTokens;
    /**
     * Last (user, master token, user ID token) triple recorded by deleteMasterTokenData; its label
     * is persisted along with the tokens.
     */
    public IdentifiedPair userSession;
    /**
     * Cast to UserAuthManager wherever user-agent, device data or error logging is needed, so it
     * must be one for those paths to work.
     */
    public final Env context;
    /**
     * Passed to each token's toByteArray when tokens are encoded for persistence.
     */
    public final PayloadFactory encoderFactory;

    /**
     * A null context or env throws IllegalArgumentException with the matching message; the Android
     * Context is only checked and is not kept, while env is stored as this.context.
     */
    public MslTokenStore(Context context, Env env, PayloadFactory encoderFactory) {
        this.cryptoContexts = new ConcurrentHashMap();
        this.userIdTokens = new ConcurrentHashMap();
        this.sequenceNumbers = new ConcurrentHashMap();
        this.serviceTokens = createServiceTokenSet();
        this.masterBoundServiceTokens = new ConcurrentHashMap();
        this.userBoundServiceTokens = new ConcurrentHashMap();
        if (context == null) {
            throw new IllegalArgumentException(nullContextMessage);
        } else if (env != null) {
            this.context = env;
            this.encoderFactory = encoderFactory;
        } else {
            throw new IllegalArgumentException(nullFactoryMessage);
        }
    }

    /**
     * Linear scan over the master tokens keyed in cryptoContexts, keeping whichever isNewerThan
     * the current best, so map order does not matter; returns null when no master token is stored.
     */
    @Override
    public final synchronized KeyRequestData getLatestMasterToken() {
        KeyRequestData latest = null;
        Iterator it = this.cryptoContexts.keySet().iterator();
        while (it.hasNext()) {
            KeyRequestData candidate = (KeyRequestData) it.next();
            if (latest == null || candidate.isNewerThan(latest)) {
                latest = candidate;
            }
        }
        return latest;
    }

    /**
     * A null name returns null directly, because ConcurrentHashMap.get rejects a null key.
     */
    @Override
    public final Caption getUserIdToken(String name) {
        return name != null ? (Caption) this.userIdTokens.get(name) : null;
    }

    // Serializes the token and Base64-encodes the resulting bytes
    public final String encodeToken(MessageCodec encodable) throws MslEncoderException {
        byte[] bytes = encodable.toByteArray(this.encoderFactory, EncodingFormat.DEFAULT);
        int length = bytes.length;
        if (length < 0) {
            throw new IllegalArgumentException(negativeLengthPrefix + length);
        } else if (0 + length > bytes.length) {
            throw new IllegalArgumentException(String.format(lengthFormat, new Object[]{0, length, bytes.length}));
        } else {
            // Output size is four bytes per full three-byte group plus one four-byte group for any
            // remainder: 5 input bytes give remainder 2 and 1*4+4 = 8 bytes.
            int remainder = length % 3;
            byte[] encoded = new byte[(((length / 3) * 4) + (remainder > 0 ? 4 : 0))];
            int fullGroupsEnd = length - 2;
            int inPos = 0;
            int outPos = 0;
            // Looping while inPos < length - 2 consumes only complete triples: for length 5 it
            // runs once, stops at inPos 3 and leaves 2 bytes for the tail; for length 6 it runs
            // twice and no tail remains.
            while (inPos < fullGroupsEnd) {
                Base642.encode3to4(bytes, inPos + 0, 3, encoded, outPos, 0);
                inPos += 3;
                outPos += 4;
            }
            // The 1 or 2 leftover bytes still advance outPos by a whole four-byte group.
            if (inPos < length) {
                Base642.encode3to4(bytes, inPos + 0, length - inPos, encoded, outPos, 0);
                outPos += 4;
            }
            int lastIndex = encoded.length - 1;
            // Copies only the written prefix when fewer bytes were produced than the buffer holds.
            if (outPos <= lastIndex) {
                byte[] trimmed = new byte[outPos];
                System.arraycopy(encoded, 0, trimmed, 0, outPos);
                encoded = trimmed;
            }
            // If the named charset is not supported, the platform default charset is used instead.
            try {
                return new String(encoded, charsetName);
            } catch (UnsupportedEncodingException e) {
                return new String(encoded);
            }
        }
    }

    /**
     * Returns a fresh set built from three sources: every unbound token, master-bound tokens under
     * masterToken's serial that are not user-bound, and user-bound tokens under userIdToken's
     * serial that are bound to masterToken. A user ID token without a master token, or one bound
     * to another master token, raises MslException through sneakyThrow because this override does
     * not declare it.
     */
    @Override
    public final synchronized Set getServiceTokens(KeyRequestData masterToken, Caption userIdToken) {
        if (userIdToken != null) {
            if (masterToken == null) {
                throw sneakyThrow(new MslException(ErrorCodeBase.NULL_MASTER_TOKEN));
            }
            if (!userIdToken.isBoundTo(masterToken)) {
                throw sneakyThrow(new MslException(ErrorCodeBase.USER_ID_TOKEN_MASTER_TOKEN_MISMATCH,
                        tokenMismatchPrefix + userIdToken.masterTokenSerialNumber + mismatchSeparator + masterToken.serialNumber));
            }
        }
        // A new set is returned, so callers can change it without altering the store.
        HashSet result = new HashSet();
        result.addAll(this.serviceTokens);
        if (masterToken != null) {
            Set masterBound = (Set) this.masterBoundServiceTokens.get(masterToken.serialNumber);
            if (masterBound != null) {
                Iterator it = masterBound.iterator();
                while (it.hasNext()) {
                    KeyResponseData serviceToken = (KeyResponseData) it.next();
                    // User-bound tokens are skipped here; they come only from the user ID token
                    // lookup below, which also checks the master binding.
                    if (!serviceToken.isUserIdTokenBound()) {
                        result.add(serviceToken);
                        // Counter scrambling, only entered once controlCounter has been lowered
                        if (controlCounter <= 8487) {
                            while (true) {
                                int counter = controlCounter;
                                switch (counter + 65) {
                                    case 32:
                                        controlCounter = (controlCounter ^ 0x145b) + counter;
                                        break;
                                    case 111:
                                        controlCounter = counter ^ 0x9b3;
                                        controlCounter = (controlCounter ^ 0x145b) + counter;
                                        break;
                                    case 269:
                                        break;
                                    case 411:
                                        controlCounter = counter ^ 0x1475;
                                        break;
                                    default:
                                        continue;
                                }
                                controlCounter = (controlCounter ^ 0xb6e) % 37;
                            }
                        }
                    }
                }
            }
        }
        if (userIdToken != null) {
            Set userBound = (Set) this.userBoundServiceTokens.get(userIdToken.serialNumber);
            if (userBound != null) {
                Iterator it = userBound.iterator();
                while (it.hasNext()) {
                    KeyResponseData serviceToken = (KeyResponseData) it.next();
                    if (serviceToken.isBoundToMasterToken(masterToken)) {
                        result.add(serviceToken);
                    }
                }
            }
        }
        return result;
    }

    /**
     * Lookup uses the master token object as the key, so it relies on KeyRequestData equality; an
     * unknown token yields null.
     */
    @Override
    public final synchronized CryptoContext getCryptoContext(KeyRequestData masterToken) {
        return (CryptoContext) this.cryptoContexts.get(masterToken);
    }

    /**
     * A non-null context replaces any earlier one for this master token and persists; a null
     * context removes the master token instead, running the full cascade in deleteMasterTokenData.
     */
    @Override
    public final synchronized void updateCryptoContext(KeyRequestData masterToken, CryptoContext cryptoContext) {
        if (cryptoContext != null) {
            cryptoContext.toString();
            Objects.toString(masterToken);
            this.cryptoContexts.put(masterToken, cryptoContext);
            persistState();
            return;
        }
        Objects.toString(masterToken);
        removeMasterToken(masterToken);
    }

    /**
     * Removes the first name mapped to an equal token together with its bound service tokens, then
     * persists even when nothing matched.
     */
    @Override
    public final synchronized void removeUserIdToken(Caption userIdToken) {
        removeUserIdTokenInternal(userIdToken);
        persistState();
    }

    /**
     * Persists only when at least one token was removed; a binding mismatch throws MslException
     * before anything changes.
     */
    @Override
    public final synchronized void deleteServiceTokens(String name, KeyRequestData masterToken, Caption userIdToken) throws MslException {
        if (removeServiceTokens(name, masterToken, userIdToken)) {
            persistState();
        }
    }

    /**
     * Accepts the token only if some stored master token binds it, otherwise throws MslException
     * with the token's master serial. A token stored under an existing name replaces the earlier
     * one, and state is persisted only when the value changed, meaning there was no earlier entry
     * or it was unequal.
     */
    @Override
    public final synchronized void putUserIdToken(String name, Caption userIdToken) throws MslException {
        Iterator it = this.cryptoContexts.keySet().iterator();
        boolean bound = false;
        while (true) {
            if (it.hasNext()) {
                if (userIdToken.isBoundTo((KeyRequestData) it.next())) {
                    bound = true;
                    break;
                }
            } else {
                break;
            }
        }
        if (bound) {
            Caption previous = (Caption) this.userIdTokens.get(name);
            Objects.toString(previous);
            Objects.toString(userIdToken);
            this.userIdTokens.put(name, userIdToken);
            if (previous == null || !previous.equals(userIdToken)) {
                persistState();
                return;
            }
            return;
        }
        throw new MslException(ErrorCodeBase.USER_ID_TOKEN_MASTER_TOKEN_NOT_FOUND, tokenMismatchPrefix + userIdToken.masterTokenSerialNumber);
    }

    /**
     * Works in two passes: every token's bindings are checked against stored master and user ID
     * tokens first, so one unmatched token aborts with MslException before any token is stored;
     * only then are all tokens inserted. An empty set returns without persisting.
     */
    @Override
    public final synchronized void addServiceTokens(HashSet tokens) throws MslException {
        if (tokens.size() > 0) {
            boolean changed = false;
            Iterator it = tokens.iterator();
            while (it.hasNext()) {
                KeyResponseData token = (KeyResponseData) it.next();
                // A master-bound token needs some stored master token that accepts it, else
                // SERVICE_TOKEN_MASTER_TOKEN_NOT_FOUND is thrown.
                if (token.isMasterTokenBound()) {
                    Iterator candidates = this.cryptoContexts.keySet().iterator();
                    while (true) {
                        if (!candidates.hasNext()) {
                            throw new MslException(ErrorCodeBase.SERVICE_TOKEN_MASTER_TOKEN_NOT_FOUND, missingMasterTokenPrefix + token.masterTokenSerialNumber);
                        } else if (token.isBoundToMasterToken((KeyRequestData) candidates.next())) {
                            break;
                        }
                    }
                }
                // A user-bound token likewise needs some stored user ID token that accepts it,
                // else SERVICE_TOKEN_USER_ID_TOKEN_NOT_FOUND is thrown.
                if (token.isUserIdTokenBound()) {
                    Iterator candidates = this.userIdTokens.values().iterator();
                    while (true) {
                        if (candidates.hasNext()) {
                            if (token.isBoundToUserIdToken((Caption) candidates.next())) {
                                break;
                            }
                        } else {
                            throw new MslException(ErrorCodeBase.SERVICE_TOKEN_USER_ID_TOKEN_NOT_FOUND, missingUserIdPrefix + token.userIdTokenSerialNumber);
                        }
                    }
                }
            }
            Iterator toAdd = tokens.iterator();
            while (toAdd.hasNext()) {
                KeyResponseData token = (KeyResponseData) toAdd.next();
                boolean added = false;
                // With both serials at -1 the token goes to the unbound set; otherwise it is filed
                // under its master serial when isMasterTokenBound and under its user serial when
                // isUserIdTokenBound, possibly in both maps.
                if (token.masterTokenSerialNumber != -1 || token.userIdTokenSerialNumber != -1) {
                    if (token.isMasterTokenBound()) {
                        Set masterBound = (Set) this.masterBoundServiceTokens.get(Long.valueOf(token.masterTokenSerialNumber));
                        if (masterBound == null) {
                            masterBound = new HashSet<KeyResponseData>();
                            this.masterBoundServiceTokens.put(Long.valueOf(token.masterTokenSerialNumber), masterBound);
                        }
                        // Removing first lets the new instance replace an equal one, because
                        // HashSet.add keeps an existing equal element.
                        masterBound.remove(token);
                        added = masterBound.add(token);
                    }
                    if (token.isUserIdTokenBound()) {
                        Set userBound = (Set) this.userBoundServiceTokens.get(Long.valueOf(token.userIdTokenSerialNumber));
                        if (userBound == null) {
                            userBound = new HashSet<KeyResponseData>();
                            this.userBoundServiceTokens.put(Long.valueOf(token.userIdTokenSerialNumber), userBound);
                        }
                        userBound.remove(token);
                        added = userBound.add(token);
                    }
                } else {
                    this.serviceTokens.remove(token);
                    added = this.serviceTokens.add(token);
                }
                // changed latches to true after the first add that reports a change and is never
                // reset, so the batch persists once at most.
                changed = !changed ? added : changed;
            }
            if (changed) {
                persistState();
            }
        }
    }

    /**
     * Clears master tokens, sequence numbers, user ID tokens and both bound groups, then persists;
     * the unbound serviceTokens set and userSession are left as they are. It does not go through
     * deleteMasterTokenData, so no session key is released here.
     */
    public final synchronized void clearAll() {
        this.cryptoContexts.clear();
        this.sequenceNumbers.clear();
        this.userIdTokens.clear();
        this.userBoundServiceTokens.clear();
        this.masterBoundServiceTokens.clear();
        persistState();
    }

    /**
     * Runs the cascade in deleteMasterTokenData under this lock and persists afterwards.
     */
    @Override
    public final synchronized void removeMasterToken(KeyRequestData masterToken) {
        deleteMasterTokenData(masterToken);
        persistState();
    }

    /**
     * Finds the master token that binds the given user ID token (null if none), removes the first
     * name whose stored token equals it, then removes service tokens bound to that user ID token,
     * narrowed to the found master token when there is one. If no name maps to an equal token,
     * nothing changes.
     */
    public final void removeUserIdTokenInternal(Caption userIdToken) {
        Objects.toString(userIdToken);
        Iterator it = this.cryptoContexts.keySet().iterator();
        KeyRequestData boundMasterToken = null;
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            KeyRequestData candidate = (KeyRequestData) it.next();
            if (userIdToken.isBoundTo(candidate)) {
                boundMasterToken = candidate;
                break;
            }
        }
        Iterator entries = this.userIdTokens.entrySet().iterator();
        while (true) {
            if (entries.hasNext()) {
                Map.Entry entry = (Map.Entry) entries.next();
                if (((Caption) entry.getValue()).equals(userIdToken)) {
                    String name = (String) entry.getKey();
                    this.userIdTokens.remove(name);
                    try {
                        // The checked exception only arises on a binding mismatch, which the
                        // search above avoids, so it is wrapped in the unchecked
                        // MslInternalException.
                        removeServiceTokens(null, boundMasterToken, userIdToken);
                    } catch (MslException e) {
                        throw new MslInternalException(removeUserIdTokenError, e);
                    }
                    return;
                }
            } else {
                return;
            }
        }
    }

    /**
     * Picks one of three modes from which arguments are present and returns whether any token was
     * removed. With only a name, tokens of that name leave every store. With a master token and no
     * user ID token, it clears that master's group and the user-bound tokens bound to it. With a
     * user ID token, it clears that token's user-bound group and its entries in the master group
     * of the token's master serial. In the last two modes a null name matches every token; all
     * three null removes nothing.
     */
    public final boolean removeServiceTokens(String name, KeyRequestData masterToken, Caption userIdToken) throws MslException {
        Objects.toString(masterToken);
        Objects.toString(userIdToken);
        // Both tokens present but not bound together is rejected before any removal, so a failing
        // call leaves the stores unchanged.
        if (userIdToken != null && masterToken != null && !userIdToken.isBoundTo(masterToken)) {
            throw new MslException(ErrorCodeBase.USER_ID_TOKEN_MASTER_TOKEN_MISMATCH,
                    tokenMismatchPrefix + userIdToken.masterTokenSerialNumber + mismatchSeparator + masterToken.serialNumber);
        }
        boolean removed = false;
        if (name != null && masterToken == null && userIdToken == null) {
            Iterator it = this.serviceTokens.iterator();
            while (it.hasNext()) {
                if (((KeyResponseData) it.next()).name.equals(name)) {
                    it.remove();
                    removed = true;
                }
            }
            Iterator masterEntries = this.masterBoundServiceTokens.entrySet().iterator();
            while (masterEntries.hasNext()) {
                Map.Entry entry = (Map.Entry) masterEntries.next();
                Long serial = (Long) entry.getKey();
                Set tokens = (Set) entry.getValue();
                Iterator tokenIt = tokens.iterator();
                while (tokenIt.hasNext()) {
                    if (((KeyResponseData) tokenIt.next()).name.equals(name)) {
                        tokenIt.remove();
                        removed = true;
                    }
                }
                // Emptied groups are dropped from the map; replacing or removing entries while
                // walking a ConcurrentHashMap entry set is allowed.
                if (tokens.size() > 0) {
                    this.masterBoundServiceTokens.put(serial, tokens);
                } else {
                    this.masterBoundServiceTokens.remove(serial);
                }
            }
            Iterator userEntries = this.userBoundServiceTokens.entrySet().iterator();
            while (userEntries.hasNext()) {
                Map.Entry entry = (Map.Entry) userEntries.next();
                Long serial = (Long) entry.getKey();
                Set tokens = (Set) entry.getValue();
                Iterator tokenIt = tokens.iterator();
                while (tokenIt.hasNext()) {
                    if (((KeyResponseData) tokenIt.next()).name.equals(name)) {
                        tokenIt.remove();
                        removed = true;
                    }
                }
                if (tokens.size() > 0) {
                    this.userBoundServiceTokens.put(serial, tokens);
                } else {
                    this.userBoundServiceTokens.remove(serial);
                }
            }
            return removed;
        }
        if (masterToken != null && userIdToken == null) {
            Set masterBound = (Set) this.masterBoundServiceTokens.get(masterToken.serialNumber);
            if (masterBound != null) {
                Iterator it = masterBound.iterator();
                while (it.hasNext()) {
                    KeyResponseData token = (KeyResponseData) it.next();
                    if (name == null || token.name.equals(name)) {
                        it.remove();
                        removed = true;
                    }
                }
            }
            Iterator userEntries = this.userBoundServiceTokens.entrySet().iterator();
            while (userEntries.hasNext()) {
                Map.Entry entry = (Map.Entry) userEntries.next();
                Long serial = (Long) entry.getKey();
                Set tokens = (Set) entry.getValue();
                Iterator tokenIt = tokens.iterator();
                while (tokenIt.hasNext()) {
                    KeyResponseData token = (KeyResponseData) tokenIt.next();
                    // Only user-bound tokens that also bind this master token are removed; tokens
                    // of other master tokens under the same user serial remain.
                    if ((name == null || token.name.equals(name)) && token.isBoundToMasterToken(masterToken)) {
                        tokenIt.remove();
                        removed = true;
                    }
                }
                if (tokens.size() > 0) {
                    this.userBoundServiceTokens.put(serial, tokens);
                } else {
                    this.userBoundServiceTokens.remove(serial);
                }
            }
            return removed;
        }
        if (userIdToken != null) {
            Set userBound = (Set) this.userBoundServiceTokens.get(userIdToken.serialNumber);
            if (userBound != null) {
                Iterator it = userBound.iterator();
                while (it.hasNext()) {
                    KeyResponseData token = (KeyResponseData) it.next();
                    // With masterToken null, every token in the user group that matches the name
                    // is removed.
                    if ((name == null || token.name.equals(name)) && (masterToken == null || token.isBoundToMasterToken(masterToken))) {
                        it.remove();
                        removed = true;
                    }
                }
                if (userBound.size() > 0) {
                    this.userBoundServiceTokens.put(userIdToken.serialNumber, userBound);
                } else {
                    this.userBoundServiceTokens.remove(Long.valueOf(userIdToken.serialNumber));
                }
            }
            // The master group is found through the user ID token's own master serial, and entries
            // leave it only if they are also bound to this user ID token, so tokens bound to the
            // master token alone stay.
            Set masterBound = (Set) this.masterBoundServiceTokens.get(userIdToken.masterTokenSerialNumber);
            if (masterBound != null) {
                Iterator it = masterBound.iterator();
                while (it.hasNext()) {
                    KeyResponseData token = (KeyResponseData) it.next();
                    if ((name == null || token.name.equals(name)) && (masterToken == null || token.isBoundToMasterToken(masterToken)) && token.isBoundToUserIdToken(userIdToken)) {
                        it.remove();
                        removed = true;
                    }
                }
                if (masterBound.size() > 0) {
                    this.masterBoundServiceTokens.put(userIdToken.masterTokenSerialNumber, masterBound);
                } else {
                    this.masterBoundServiceTokens.remove(Long.valueOf(userIdToken.masterTokenSerialNumber));
                }
            }
        }
        return removed;
    }

    /**
     * Sequence numbers are kept per master serial in the range 0 to 2^53 (9007199254740992). A
     * missing entry counts as 0, so the first call returns 1; a stored 41 becomes 42; the maximum
     * 2^53 wraps to 0. A stored value outside the range throws MslInternalException. The new value
     * is persisted before it is returned.
     */
    @Override
    public final synchronized long nextSequenceNumber(KeyRequestData masterToken) {
        long serial = masterToken.serialNumber;
        Long stored = (Long) this.sequenceNumbers.get(serial);
        long next = 0L;
        long current = stored != null ? stored : 0L;
        if (current < 0L || current > 9007199254740992L) {
            throw new MslInternalException(sequenceErrorPrefix + current + sequenceOverflowSuffix);
        }
        if (current != 9007199254740992L) {
            next = 1L + current;
        }
        this.sequenceNumbers.put(serial, next);
        persistState();
        return next;
    }

    /**
     * Clears only the in-memory session; the persisted label keeps its old value until the next
     * persistState.
     */
    public final synchronized void clearUserSession() {
        this.userSession = null;
    }

    /**
     * Walks a copy of the values so removals in removeUserIdTokenInternal do not change the
     * collection being iterated; each removal also drops the token's bound service tokens, and
     * state is persisted once at the end.
     */
    public final synchronized void removeAllUserIdTokens() {
        Iterator it = new ArrayList(this.userIdTokens.values()).iterator();
        while (it.hasNext()) {
            removeUserIdTokenInternal((Caption) it.next());
        }
        this.userIdTokens.size();
        persistState();
    }

    /**
     * Called here from removeMasterToken, which already holds the lock. It first records the user
     * session: if the registry's current user has a stored user ID token, userSession becomes that
     * user, the latest master token and that token; with no such token and no earlier session, it
     * asks the user agent for an MSL logout. This runs before the removal, so the latest master
     * token may still be the one being deleted.
     */
    public final void deleteMasterTokenData(KeyRequestData masterToken) {
        Objects.toString(masterToken);
        synchronized (this) {
            String profileGuid = ((UserAuthManager) this.context).userAgent.getCurrentProfileGuid();
            String credentialUserId = ((UserAuthManager) this.context).userAgent.getMSLUserCredentialRegistry().getUserId();
            if (profileGuid != null) {
                profileGuid.equals(credentialUserId);
            }
            Caption userIdToken = getUserIdToken(credentialUserId);
            if (userIdToken != null) {
                this.userSession = new IdentifiedPair(credentialUserId, getLatestMasterToken(), userIdToken);
            } else if (this.userSession == null) {
                ((UserAuthManager) this.context).userAgent.requestMslLogout();
            }
            Objects.toString(this.userSession);
        }
        // What follows depends on the stored context: none means only an error is logged, a
        // WidevineCryptoContext has its session key released and its data cleaned up, and any
        // other type throws IllegalStateException.
        CryptoContext removedContext = (CryptoContext) this.cryptoContexts.remove(masterToken);
        if (removedContext != null) {
            if (removedContext instanceof WidevineCryptoContext) {
                CryptoContextWrapper engine = ((WidevineCryptoContext) removedContext).cryptoEngine;
                Envelope sessionKey = ((WidevineCryptoContext) removedContext).sessionKey;
                MslUserStateHandler handler = (MslUserStateHandler) engine.wrapped;
                // Key-store removal is tried only when the session key, its signature and the
                // handler's key store all exist; failures are logged and do not stop the cleanup.
                if (!(
                    (sessionKey == null) ||
                    (handler.keyStore == null) ||
                    (sessionKey.signature == null)
                )) {
                    if (Log.debugEnabled) {
                        Log.debug(MslUserStateHandler.TAG, logCryptoBytesMessage, new Object[]{SessionProvider.toHexString(sessionKey.signature)});
                    }
                    // With a null token only a message is logged; otherwise the key is removed
                    // from the key store by its signature.
                    if (sessionKey.token == null) {
                        Log.debug(MslUserStateHandler.TAG, logNoKeyMessage);
                    } else {
                        Log.debug(MslUserStateHandler.TAG, logDecryptingMessage);
                        try {
                            if (handler.keyStore != null) {
                                handler.keyStore.removeKey(sessionKey.signature);
                            }
                        } catch (Exception e) {
                            Log.error(MslUserStateHandler.TAG, logDecryptErrorMessage, e);
                        }
                    }
                }
                // Runs whether or not the key-store step ran.
                handler.releaseSessionKey(sessionKey);
                // The removed token is no longer in cryptoContexts, so any remaining master token
                // with the same serial keeps the sequence number and bound tokens, and the method
                // returns early.
                long serial = masterToken.serialNumber;
                Iterator it = this.cryptoContexts.keySet().iterator();
                while (it.hasNext()) {
                    // Another master token with the same serial number is still in use
                    if (((KeyRequestData) it.next()).serialNumber == serial) {
                        return;
                    }
                }
                this.sequenceNumbers.remove(Long.valueOf(serial));
                // The ConcurrentHashMap iterator tolerates removeUserIdTokenInternal deleting
                // entries during this loop.
                Iterator tokens = this.userIdTokens.values().iterator();
                while (tokens.hasNext()) {
                    Caption boundToken = (Caption) tokens.next();
                    if (boundToken.isBoundTo(masterToken)) {
                        removeUserIdTokenInternal(boundToken);
                    }
                }
                try {
                    // Master-token-only mode clears this master's group and the user-bound tokens
                    // bound to it; its checked exception is wrapped as MslInternalException.
                    removeServiceTokens(null, masterToken, null);
                } catch (MslException e2) {
                    throw new MslInternalException(deleteMasterTokenError, e2);
                }
            } else {
                throw new IllegalStateException(unexpectedContextPrefix + removedContext);
            }
        } else {
            // No context was stored for this master token, so the only effect is an error reported
            // through the UserAuthManager.
            Objects.toString(masterToken);
            ((UserAuthManager) this.context).logError(logoutAction, null, null);
        }
    }

    /**
     * Set only by deleteMasterTokenData and cleared by clearUserSession.
     */
    public final synchronized IdentifiedPair getUserSession() {
        return this.userSession;
    }

    /**
     * Rebuilds the whole saved form on every call, in this order: master tokens with their
     * crypto-context headers, named user ID tokens with their master serial, sequence numbers,
     * unbound service tokens, then master-bound and user-bound groups. ConfigNode.put takes the
     * value first and the field key second. Any Throwable, including one from the casts below, is
     * swallowed; one thrown before the first write leaves the previously saved data unchanged.
     */
    public final synchronized void persistState() {
        try {
            ConfigNode rootNode = new ConfigNode();
            ConfigArray masterTokensArray = new ConfigArray();
            rootNode.put(masterTokensArray, masterTokensRootKey);
            Iterator masterTokens = this.cryptoContexts.keySet().iterator();
            while (masterTokens.hasNext()) {
                KeyRequestData masterToken = (KeyRequestData) masterTokens.next();
                ConfigNode masterTokenNode = new ConfigNode();
                masterTokenNode.put((Object) encodeToken((MessageCodec) masterToken), masterTokenKey);
                CryptoContext cryptoContext = (CryptoContext) this.cryptoContexts.get(masterToken);
                if (cryptoContext != null) {
                    // Every stored context is treated as a WidevineCryptoContext, and its
                    // buildHeaders output is what gets saved.
                    masterTokenNode.put(((WidevineCryptoContext) cryptoContext).buildHeaders(), cryptoContextKey);
                }
                masterTokensArray.values.add(masterTokenNode);
            }
            ConfigArray userIdTokensArray = new ConfigArray();
            rootNode.put(userIdTokensArray, userIdTokensKey);
            Iterator names = this.userIdTokens.keySet().iterator();
            while (names.hasNext()) {
                String name = (String) names.next();
                ConfigNode userIdTokenNode = new ConfigNode();
                Caption userIdToken = (Caption) this.userIdTokens.get(name);
                userIdTokenNode.put((Object) name, userIdTokenNameKey);
                if (userIdToken != null) {
                    userIdTokenNode.put((Object) encodeToken((MessageCodec) userIdToken), userIdTokenKey);
                    // The master serial is saved next to the token under the same field key used
                    // for serial numbers in the other sections.
                    userIdTokenNode.put(new Long(userIdToken.masterTokenSerialNumber), serialNumberFieldKey);
                }
                userIdTokensArray.values.add(userIdTokenNode);
            }
            ConfigArray sequenceNumbersArray = new ConfigArray();
            rootNode.put(sequenceNumbersArray, sequenceNumbersKey);
            Iterator serials = this.sequenceNumbers.keySet().iterator();
            while (serials.hasNext()) {
                Long serial = (Long) serials.next();
                ConfigNode sequenceNode = new ConfigNode();
                sequenceNode.put(serial, serialNumberFieldKey);
                sequenceNode.put(this.sequenceNumbers.get(serial), sequenceValueKey);
                sequenceNumbersArray.values.add(sequenceNode);
            }
            ConfigArray serviceTokensArray = new ConfigArray();
            rootNode.put(serviceTokensArray, serviceTokensKey);
            Iterator it = this.serviceTokens.iterator();
            while (it.hasNext()) {
                // Unbound tokens are saved as bare encoded strings with no wrapping node.
                String encoded = encodeToken((KeyResponseData) it.next());
                serviceTokensArray.values.add(encoded);
            }
            ConfigArray masterBoundTokensArray = new ConfigArray();
            rootNode.put(masterBoundTokensArray, masterBoundTokensKey);
            Iterator masterSerials = this.masterBoundServiceTokens.keySet().iterator();
            while (masterSerials.hasNext()) {
                Long serial = (Long) masterSerials.next();
                ConfigNode tokensNode = new ConfigNode();
                masterBoundTokensArray.values.add(tokensNode);
                // Each group records its master serial and a list of entries; a user-bound entry
                // also carries its user serial, so a token bound to both appears in this section
                // and again in the user-bound section.
                tokensNode.put(serial, serialNumberFieldKey);
                ConfigArray tokensListNode = new ConfigArray();
                tokensNode.put(tokensListNode, tokensListKey);
                Set boundTokens = (Set) this.masterBoundServiceTokens.get(serial);
                if (boundTokens != null) {
                    Iterator serviceTokensIterator = boundTokens.iterator();
                    while (serviceTokensIterator.hasNext()) {
                        KeyResponseData serviceToken = (KeyResponseData) serviceTokensIterator.next();
                        ConfigNode serviceTokenNode = new ConfigNode();
                        tokensListNode.values.add(serviceTokenNode);
                        if (serviceToken.isUserIdTokenBound()) {
                            serviceTokenNode.put(new Long(serviceToken.userIdTokenSerialNumber), serialNumberKey);
                        }
                        serviceTokenNode.put((Object) encodeToken(serviceToken), tokenDataKey);
                    }
                }
            }
            ConfigArray userBoundTokensArray = new ConfigArray();
            rootNode.put(userBoundTokensArray, userBoundTokensKey);
            Iterator userSerials = this.userBoundServiceTokens.keySet().iterator();
            while (userSerials.hasNext()) {
                Long serial = (Long) userSerials.next();
                ConfigNode userBoundNode = new ConfigNode();
                userBoundTokensArray.values.add(userBoundNode);
                // User-bound groups use serialNumberKey for their own serial and put the master
                // serial of each entry under serialNumberFieldKey, the reverse of the master-bound
                // section.
                userBoundNode.put(serial, serialNumberKey);
                ConfigArray tokensListNode2 = new ConfigArray();
                userBoundNode.put(tokensListNode2, tokensListKey);
                Set boundTokens2 = (Set) this.userBoundServiceTokens.get(serial);
                if (boundTokens2 != null) {
                    Iterator serviceTokensIterator2 = boundTokens2.iterator();
                    while (serviceTokensIterator2.hasNext()) {
                        KeyResponseData serviceToken2 = (KeyResponseData) serviceTokensIterator2.next();
                        ConfigNode serviceTokenNode2 = new ConfigNode();
                        tokensListNode2.values.add(serviceTokenNode2);
                        if (serviceToken2.isMasterTokenBound()) {
                            serviceTokenNode2.put(new Long(serviceToken2.masterTokenSerialNumber), serialNumberFieldKey);
                        }
                        serviceTokenNode2.put((Object) encodeToken(serviceToken2), tokenDataKey);
                    }
                }
            }
            // The token tree is written as one string under storageKey through the device data's
            // context.
            PrefUtils.putString(((UserAuthManager) this.context).deviceData.context, storageKey, rootNode.toString());
            // The stored user's name, read back by ConfigLoader to restore userSession.
            PrefUtils.putString(((UserAuthManager) this.context).context, ConfigLoader.fallbackPrefKey, this.userSession == null ? null : this.userSession.label);
        } catch (Throwable ignored) {
            // persistence failures are ignored
        }
    }

    // Rethrows a checked exception from a method that does not declare it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked after type erasure, so the original checked exception is
        // thrown unchanged; the RuntimeException return type lets callers write throw
        // sneakyThrow(...) so the branch visibly ends.
        throw (T) thrown;
    }
}
