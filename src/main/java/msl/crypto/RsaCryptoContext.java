/*
 * Signs and verifies with an RSA key pair through the JDK's Signature class, while encrypt and
 * decrypt return their input untouched. sign wraps the raw RSA signature in a SignatureEnvelope
 * encoded by the given encoder, and verify parses that envelope back before checking, so each
 * method accepts only the other's output. A missing key or a provider failure comes out as
 * MslCryptoException carrying the context's id.
 */
package msl.crypto;

import com.netflix.msl.MslCryptoException;
import com.netflix.msl.MslEncodingException;

import java.security.GeneralSecurityException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;

import app.crypto.CryptoContext;
import app.crypto.SignatureEnvelope;
import app.crypto2.ErrorCodeBase;
import msl.io.EncodingFormat;
import msl.io.PayloadFactory;

/**
 * The crypto context of an entity authenticated by an RSA key pair: signs with the private key and verifies
 * with the public key (SHA-256 with RSA, in a signature envelope). In the DEFAULT mode it neither encrypts
 * nor decrypts: data passes unchanged.
 */
public final class RsaCryptoContext extends CryptoContext {
    /**
     * A new Signature is made from this name on every call, so no Signature object is shared
     * between calls or threads.
     */
    static final String SIGNATURE_ALGORITHM = "SHA256withRSA";

    /**
     * Passed into every MslCryptoException this context throws, so an error names the context that
     * failed.
     */
    public final String id;
    public final PrivateKey privateKey;
    public final PublicKey publicKey;
    public final RsaMode mode;

    public RsaCryptoContext(String id, PrivateKey privateKey, PublicKey publicKey, RsaMode mode) {
        this.id = id;
        this.privateKey = privateKey;
        this.publicKey = publicKey;
        this.mode = mode;
    }

    @Override
    public byte[] encrypt(byte[] data, PayloadFactory encoder, EncodingFormat format) {
        return data;
    }

    @Override
    public byte[] decrypt(byte[] data, PayloadFactory encoder) {
        return data;
    }

    @Override
    public byte[] sign(byte[] data, PayloadFactory encoder, EncodingFormat format) throws MslCryptoException {
        // A context built with only a public key can still verify, but signing fails here with
        // SIGN_KEY_MISSING instead of failing inside initSign.
        if (privateKey == null) {
            throw new MslCryptoException(ErrorCodeBase.SIGN_KEY_MISSING, id);
        }
        try {
            Signature signer = Signature.getInstance(SIGNATURE_ALGORITHM);
            signer.initSign(privateKey);
            signer.update(data);
            // The encoded envelope is returned, not the bare signature bytes, which is why verify
            // parses an envelope first.
            return new SignatureEnvelope(signer.sign()).encode(encoder, format);
        } catch (GeneralSecurityException e) {
            throw new MslCryptoException(ErrorCodeBase.SIGNING_ERROR, id, e);
        }
    }

    @Override
    public boolean verify(byte[] data, byte[] signature, PayloadFactory encoder) throws MslCryptoException {
        // The mirror of sign: a context without a public key throws VERIFY_KEY_MISSING instead of
        // returning false.
        if (publicKey == null) {
            throw new MslCryptoException(ErrorCodeBase.VERIFY_KEY_MISSING, id);
        }
        try {
            // Bytes that don't parse as an envelope become SIGNATURE_ENCODING_ERROR, while a
            // well-formed signature that doesn't match only returns false.
            SignatureEnvelope envelope = SignatureEnvelope.parse(signature, encoder);
            Signature verifier = Signature.getInstance(SIGNATURE_ALGORITHM);
            verifier.initVerify(publicKey);
            verifier.update(data);
            return verifier.verify(envelope.signature);
        } catch (MslEncodingException e) {
            throw new MslCryptoException(ErrorCodeBase.SIGNATURE_ENCODING_ERROR, id, e);
        } catch (GeneralSecurityException e) {
            // Provider or key failures while verifying are reported with the same SIGNING_ERROR
            // code that sign uses.
            throw new MslCryptoException(ErrorCodeBase.SIGNING_ERROR, id, e);
        }
    }
}
