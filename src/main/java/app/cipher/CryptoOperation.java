package app.cipher;

import android.media.MediaDrm;

/**
 * The crypto of one open DRM session (MediaDrm's CryptoSession, AES-CBC and HMAC-SHA256 under the session's
 * keys): sign and verify with the key of the given id.
 */
public final class CryptoOperation {
    public final MediaDrm.CryptoSession session;

    public CryptoOperation(MediaDrm.CryptoSession session) {
        this.session = session;
    }

    public byte[] sign(byte[] keyId, byte[] message) {
        return session.sign(keyId, message);
    }

    public boolean verify(byte[] keyId, byte[] message, byte[] signature) {
        return session.verify(keyId, message, signature);
    }
}
