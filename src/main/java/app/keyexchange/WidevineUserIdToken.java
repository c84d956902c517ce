package app.keyexchange;

/**
 * The DRM key response: the license bytes for the MediaDrm session and the ids (Base64) of the
 * encryption and signing keys they carry.
 */
public class WidevineUserIdToken extends UserIdToken {
    private final byte[] keyData;
    private final String encryptionKey;
    private final String signingKey;

    public WidevineUserIdToken(byte[] keyData, String encryptionKey, String signingKey) {
        super(KeyExchangeScheme.WIDEVINE);
        this.keyData = keyData;
        this.encryptionKey = encryptionKey;
        this.signingKey = signingKey;
    }

    public final byte[] getKeyData() {
        return keyData;
    }

    public final String getEncryptionKey() {
        return encryptionKey;
    }

    public final String getSigningKey() {
        return signingKey;
    }
}
