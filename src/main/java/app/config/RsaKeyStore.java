/*
 * Keeps RSA public keys in memory by identity and mirrors them into one JSON string in
 * preferences, and also hosts the string decoder shared by the config classes. The constructor
 * builds a KeyFactory from the decoded algorithm name and calls loadKeys, which registers each
 * stored entry without persisting and copies it into pendingEntries. addKey and registerKey with
 * persist set parse, check for RSA, store in publicKeys and then, unless the identity belongs to
 * the session key of region Source.a, add the entry and rewrite storage through persistKeys.
 */
package app.config;

import com.netflix.mediaclient.util.PrefUtils;

import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;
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
 * Stores all known RSA public/private key pairs.
 *
 */
public final class RsaKeyStore implements FetchResult {
    static String notRsaMessage;
    static String keysField;
    static String keyFactoryAlgorithm;
    static String parseErrorMessage;
    static String publicKeyField;
    static String publicKeyValueField;
    static String keyFactoryError;
    /**
     * Built on the first decodeString call and shared by every later call in any class that uses
     * this decoder.
     */
    public static char[] xorKeyTable;
    /**
     * Maps identity to the parsed PublicKey; re-registering an identity replaces its entry.
     */
    public final HashMap publicKeys = new HashMap();
    /**
     * Maps identity to the Base64 text and is the full content persistKeys writes.
     */
    public final HashMap pendingEntries = new HashMap();
    public final HashMap privateKeys = new HashMap();
    static String storageKey;

    public final AuthContextSource environment;
    public final Env storage;
    public final KeyFactory keyFactory;

    static {
        // Runs at class load so fields such as keyFactoryAlgorithm are set before the constructor
        // reads them.
        initStrings(false);
    }

    public RsaKeyStore(AuthContextSource environment, Env storage) {
        this.environment = environment;
        this.storage = storage;
        try {
            // Without a provider for this algorithm the store cannot parse keys, so construction
            // fails with IllegalStateException.
            keyFactory = KeyFactory.getInstance(keyFactoryAlgorithm);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(keyFactoryError, e);
        }
        // Placed after keyFactory is assigned because each loaded entry is parsed through it.
        loadKeys();
    }

    public static void initStrings(boolean primaryUnitContext) {
        // A true argument repeats the assignments, producing the same values.
        if (primaryUnitContext) initStrings(false);
        publicKeyField     = decodeString("");
        parseErrorMessage       = decodeString("");
        notRsaMessage           = decodeString("");
        keyFactoryAlgorithm     = decodeString("");
        storageKey              = decodeString("");
        publicKeyValueField     = decodeString("");
        keyFactoryError         = decodeString("");
        keysField               = decodeString("");
    }

    /**
     * Each output character is the input character XORed with the table entry at the same
     * position, so only the position matters, not earlier characters.
     */
    public static String decodeString(String x) {
        int i;
        if (null == RsaKeyStore.xorKeyTable) {
            // Holds Short.MAX_VALUE entries, so inputs longer than that index past the end and
            // throw.
            RsaKeyStore.xorKeyTable = new char[Short.MAX_VALUE];
            int u = 3;
            for (i = 0; i < Short.MAX_VALUE; i++) {
                // Each entry depends on the previous one and its index; the modulus keeps every
                // entry in 0 to 62.
                u = (u + (u ^ i) + 63) % 0x003f;//63
                RsaKeyStore.xorKeyTable[i] = (char) (u);
            }
        }
        char[] y = new char[x.length()];
        final char[] z = x.toCharArray();
        i = 0;
        while (i < x.length()) {
            // y starts zero-filled, so adding here equals assigning the XOR result.
            y[i] += (char) (z[i] ^ RsaKeyStore.xorKeyTable[i]);
            i++;
        }
        return new String(y);
    }

    /**
     * Returns null for an identity with no private key.
     */
    @Override public final synchronized PrivateKey getPrivateKey(final String identity) {
        return (PrivateKey) privateKeys.get(identity);
    }



    /**
     * Synchronized entry point that always asks registerKey to persist.
     */
    public final synchronized void addKey(final String identity, final String key) {
        registerKey(identity, key, true);
    }

    /**
     * Load keys from storage into memory
     */
    public final void loadKeys() {
        try {
            // Default null makes a missing value read as blank; a failed cast of storage ends in
            // the catch below.
            final String value = PrefUtils.getString(((UserAuthManager) storage).deviceData.context, storageKey, null);
            if (BlankChecks.isBlank(value)) return;
            final ConfigNode json = new ConfigNode(new MslTokenizer(value));
            final ConfigArray entries = json.optArray(keysField);
            // A stored object without the keys array loads nothing.
            if (entries == null) return;
            for (int i = 0; i < entries.values.size(); i++) {
                final ConfigNode entry = entries.getNode(i);
                // Missing fields default to the empty string, which is then registered as the
                // identity.
                final String identity = entry.optString(publicKeyField, "");
                final String encodedKey = entry.optString(publicKeyValueField, "");
                // Persist is false so loading does not rewrite the value it is reading.
                registerKey(identity, encodedKey, false);
                // Reached only after registerKey succeeds, so a key that fails to parse is kept
                // neither in memory nor in pendingEntries.
                pendingEntries.put(identity, encodedKey);
            }
        } catch (final Throwable ignored) {}
    }

    /**
     * Registers key in memory and optionally write it to storage
     *
     * @param identity identity associated with the key
     * @param encodedKey encoded key value
     * @param persist true if the key should be persisted
     */
    public final void registerKey(final String identity, final String encodedKey, final boolean persist) {
        // Parse failures become IllegalArgumentException, so a bad key never reaches publicKeys or
        // storage.
        final byte[] x509 = Base64Codec.decode(encodedKey);
        final X509EncodedKeySpec spec = new X509EncodedKeySpec(x509);
        final PublicKey publicKey;
        try {
            publicKey = keyFactory.generatePublic(spec);
        } catch (final InvalidKeySpecException e) {
            throw new IllegalArgumentException(parseErrorMessage, e);
        }
        if (!(publicKey instanceof RSAPublicKey)) {
            throw new IllegalArgumentException(notRsaMessage);
        }

        // Store in memory
        publicKeys.put(identity, publicKey);

        // If we should not persist the key, we are done
        if (!persist || BlankChecks.isBlank(identity) || BlankChecks.isBlank(encodedKey)) return;

        // Make sure we do not persist the key if the identity matches our
        // stored keypair identity.
        final SessionKey key = ((DeviceAuthMslContext) environment).mslContext.getSessionHolder().matchKey(Source.a);
        // matchKey gives null unless the holder's region is Source.a; null means the key is saved.
        if (key != null && key.provider.name().equals(identity)) return;

        // Add the key to the list of pending entries and persist the store.
        pendingEntries.put(identity, encodedKey);
        try {
            // Save errors are dropped; the entry remains pending, so the next successful save
            // includes it.
            persistKeys();
        } catch (final Throwable ignored) {}
    }



    /**
     * Persists all the keys to the preference store
     */
    public final synchronized void persistKeys() {
        final ConfigNode jsonKeys = new ConfigNode();
        final ConfigArray entries = new ConfigArray();
        // Every pending entry is written each time, not just the newest; HashMap order sets array
        // order.
        final Set<String> identities = pendingEntries.keySet();
        for (final String identity : identities) {
            final String encodedKey = (String) pendingEntries.get(identity);
            final ConfigNode entry = new ConfigNode();
            // Value first, field name second, matching the loading side's optString names.
            entry.put((Object) identity, publicKeyField);
            entry.put((Object) encodedKey, publicKeyValueField);
            entries.values.add(entry);
        }
        jsonKeys.put(entries, keysField);
        final String stringBuilder = jsonKeys.toString();
        // Overwrites the whole previous stored value.
        PrefUtils.putString(((UserAuthManager) storage).deviceData.context, storageKey, stringBuilder);
    }
}
