/*
 * Keeps EC public keys in memory by identity and mirrors them into one JSON string in preferences.
 * The constructor builds a KeyFactory from the algorithm name set by initStrings, then loadKeys
 * reads the stored array and feeds each entry through registerKey without persisting, also copying
 * it into pendingEntries. registerKey parses a Base64 X.509 key, rejects anything but an EC key
 * and stores it in publicKeys; when asked to persist, it adds the entry to pendingEntries and
 * persistKeys rewrites the whole stored JSON from that map. privateKeys is only read here, through
 * getPrivateKey.
 */
package app.config;

import com.netflix.mediaclient.util.PrefUtils;

import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.interfaces.ECPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.Set;

import app.auth.Base64Codec;
import msl.session.FetchResult;

import app.config.ConfigArray;
import app.config.ConfigNode;
import app.config.MslTokenizer;

import app.auth.BlankChecks;
import app.deviceauth2.DeviceAuthMslContext;
import app.deviceauth2.UserAuthManager;
import app.session.Env;
import app.session.AuthContextSource;
import app.session.SessionKey;
import app.session.Source;

/**
 * Stores all known ECC public/private key pairs.
 *
 */
public final class EcKeyStore implements FetchResult {
    static String keyFactoryError;
    static String keysField;
    public static int loadCounter = 2889;
    static String publicKeyValueField;
    static String keyFactoryAlgorithm;
    static String notEcKeyMessage;
    static String parseErrorMessage;
    static String publicKeyField;
    /**
     * Maps identity to the parsed PublicKey; a second registration for the same identity replaces
     * the first.
     */
    public final HashMap publicKeys = new HashMap();
    /**
     * Maps identity to the Base64 key text and is the complete set persistKeys writes, so an entry
     * missing here is dropped from storage on the next save.
     */
    public final HashMap pendingEntries = new HashMap();
    /**
     * Maps identity to PrivateKey; a lookup for an identity that is not present yields null.
     */
    public final HashMap privateKeys = new HashMap();
    static String storageKey;

    public final AuthContextSource environment;
    public final Env storage;
    public final KeyFactory keyFactory;

    static {
        // Runs at class load so keyFactoryAlgorithm and the message fields are set before any
        // constructor uses them.
        initStrings(false);
    }

    public EcKeyStore(AuthContextSource env, Env prefs) {
        this.environment = env;
        this.storage = prefs;
        try {
            // Fails construction outright when no provider supports the algorithm, since every
            // later parse needs this factory.
            keyFactory = KeyFactory.getInstance(keyFactoryAlgorithm);
        } catch (NoSuchAlgorithmException exception) {
            throw new IllegalStateException(
                    keyFactoryError
                    , exception);
        }
        // Must come after keyFactory is assigned because registerKey parses with it.
        loadKeys();
    }

    /**
     * Passing true runs the assignments twice with the same results. Each value comes from
     * RsaKeyStore.decodeString, so the first call also builds that class's shared table.
     */
    public static void initStrings(boolean primaryUnitContext) {
        if (primaryUnitContext) initStrings(false);
        publicKeyValueField     = RsaKeyStore.decodeString("");
        keysField               = RsaKeyStore.decodeString("");
        keyFactoryError         = RsaKeyStore.decodeString("");
        keyFactoryAlgorithm     = RsaKeyStore.decodeString("");
        parseErrorMessage       = RsaKeyStore.decodeString("");
        notEcKeyMessage         = RsaKeyStore.decodeString("");
        storageKey              = RsaKeyStore.decodeString("");
        publicKeyField         = RsaKeyStore.decodeString("");
    }

    /**
     * Synchronized like persistKeys; returns null for an unknown or null identity.
     */
    @Override public final synchronized PrivateKey getPrivateKey(String keyId) {
        PrivateKey privateKey = (PrivateKey)this.privateKeys.get(keyId);
        return privateKey;
    }

    /**
     * Any Throwable stops loading silently; entries before a bad one stay loaded, and the bad one
     * and all later ones are skipped.
     */
    public final void loadKeys() {
        try {
            // Default null means a never-written key reads as blank. A failed cast of storage also
            // lands in the catch below.
            String keys = PrefUtils.getString(((UserAuthManager)this.storage).deviceData.context, storageKey, null);

            // Nothing stored yet means an empty store, not an error.
            if (BlankChecks.isBlank(keys)) {
                return;
            }

            ConfigNode jSONObject2 = new ConfigNode(new MslTokenizer(keys));
            ConfigArray jSONArray3 = jSONObject2.optArray(keysField);

            // A stored object without the keys array is treated the same as no stored data.
            if (jSONArray3 == null) {
                return;
            }

            int i4 = 0;

            while (i4 < jSONArray3.values.size()) {
                ConfigNode jSONObject4 = jSONArray3.getNode(i4);
                // Absent fields fall back to the empty string, so an entry with no identity
                // registers under the empty identity.
                String string5 = jSONObject4.optString(publicKeyField, "");
                String string6 = jSONObject4.optString(publicKeyValueField, "");
                // persist is false so loading never writes storage back while it is being read.
                this.registerKey(string5, string6, false);
                // Put only after registerKey succeeds, so later saves keep every entry that
                // loaded.
                this.pendingEntries.put(string5, string6);
                ++i4;
            }
        } catch (Throwable throwable7) {
        }
    }

    /**
     * Throws IllegalArgumentException when the text does not parse as an X.509 key or is not EC;
     * publicKeys is updated before any persistence decision.
     */
    public final void registerKey(String keyId, String encodedKey, boolean persist) {
        byte[] keyBytes = Base64Codec.decode(encodedKey);
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);

        PublicKey publicKey;
        try {
            publicKey = this.keyFactory.generatePublic(keySpec);
        } catch (InvalidKeySpecException exception) {
            throw new IllegalArgumentException(parseErrorMessage, exception);
        }

        // Only EC public keys are accepted here
        if (!(publicKey instanceof ECPublicKey)) {
            throw new IllegalArgumentException(notEcKeyMessage);
        }

        this.publicKeys.put(keyId, publicKey);

        // Nothing is persisted for a blank identity, though the key is still held in memory above.
        if (persist && !BlankChecks.isBlank(keyId)) {
            if (BlankChecks.isBlank(encodedKey)) {
                if ((loadCounter ^ 0xb49) != 0) {
                    while (true) {
                        int counter = loadCounter;
                        int next = counter + 26;
                        if (next != 70) {
                            if (next != 231) {
                                continue;
                            }
                        } else {
                            loadCounter = counter >> 121;
                        }
                        while (true) {
                            loadCounter = (loadCounter + counter >> 95) % 49;
                        }
                    }
                }
            } else {
                // Do not persist the key if the identity matches our stored keypair identity
                SessionKey sessionKey = ((DeviceAuthMslContext)this.environment).mslContext.getSessionHolder().matchKey(Source.b);
                // matchKey returns a key only when the holder's region is Source.b. A null result,
                // or a provider name different from keyId, means the key is saved; only an exact
                // name match skips the save.
                if (sessionKey == null || !sessionKey.provider.name().equals(keyId)) {
                    this.pendingEntries.put(keyId, encodedKey);
                    try {
                        // A failed save is ignored; the entry stays in pendingEntries, so the next
                        // successful persistKeys writes it.
                        this.persistKeys();
                    } catch (Throwable throwable6) {
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the stored value from scratch, e.g. two pending entries give one object whose keys
     * array holds two objects, each with an identity field and a key field. HashMap order decides
     * array order.
     */
    public final synchronized void persistKeys() {
        ConfigNode rootObject = new ConfigNode();
        ConfigArray keysArray = new ConfigArray();
        Set keys = this.pendingEntries.keySet();

        for (Object keyId : keys) {
            String encodedKey = (String)this.pendingEntries.get(keyId);
            ConfigNode jSONObject4 = new ConfigNode();
            // put takes the value first and the field name second, as in every call here.
            jSONObject4.put((Object)((String) keyId), publicKeyField);
            jSONObject4.put((Object) encodedKey, publicKeyValueField);
            keysArray.values.add(jSONObject4);
        }

        rootObject.put(keysArray, keysField);
        String string5 = rootObject.toString();
        // Replaces the previous stored string entirely.
        PrefUtils.putString(((UserAuthManager)this.storage).deviceData.context, storageKey, string5);
    }
}
