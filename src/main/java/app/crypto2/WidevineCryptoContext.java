package app.crypto2;

import com.netflix.msl.MslCryptoException;
import com.netflix.msl.MslEncodingException;
import com.netflix.msl.WidevineContextException;
import com.netflix.msl.client.error.DecryptFailedException;
import com.netflix.msl.client.error.EncryptFailedException;
import com.netflix.msl.client.error.RestoreKeyFailedException;
import com.netflix.msl.client.error.SignFailedException;
import com.netflix.msl.client.error.VerifyFailedException;

import java.util.Objects;
import java.util.Random;

import app.auth.SessionSupport;
import app.config.ConfigNode;
import app.crypto.CiphertextEnvelope;
import app.crypto.CryptoContext;
import app.crypto.SignatureEnvelope;
import app.deviceauth2.CryptoContextWrapper;
import app.deviceauth2.UserAuthManager;
import msl.io.PayloadFactory;
import msl.io.EncodingFormat;
import msl.io.Payload;
import app.keyexchange.WidevineMasterToken;
import app.keyexchange.WidevineUserIdToken;
import app.session.Env;
import lombok.SneakyThrows;
import msl.Session2;

/**
 * A Widevine crypto context that delegates the key operations to a crypto engine.
 */
public final class WidevineCryptoContext extends CryptoContext {

    public WidevineCryptoContext(Env env, Session2 ctx, WidevineMasterToken masterToken, WidevineUserIdToken keyResponse) {
        this.cryptoEngine = ((UserAuthManager)env).getCryptoContext();
        Objects.toString(this.cryptoEngine);
        this.randomProvider = ctx;

        this.encryptionKey = new EncodedValue(keyResponse.getEncryptionKey());
        this.signingKey = new EncodedValue(keyResponse.getSigningKey());
        this.sessionKey = this.cryptoEngine.wrapKey(masterToken, keyResponse.getKeyData(), this.encryptionKey, this.signingKey);
    }

    public WidevineCryptoContext(Env env, Session2 ctx, ConfigNode headers) throws RestoreKeyFailedException {
        final String encKey = headers.getString(WidevineCryptoContext.encryptionKeyName);
        final String signKey = headers.optString(WidevineCryptoContext.signingKeyName);
        final String sessionKey = headers.optString(WidevineCryptoContext.sessionKeyName);
        final String keyId = headers.optString(WidevineCryptoContext.keyIdName);

        if(SessionSupport.isEmptyString(keyId)) {
            // Call default variant
            this.cryptoEngine = ((UserAuthManager)env).getCryptoContext();
            Objects.toString(this.cryptoEngine);
        } else {
            this.cryptoEngine = ((UserAuthManager)env).getOrCreateCryptoContext(keyId);
            Objects.toString(this.cryptoEngine);

            if(this.cryptoEngine == null) {
                // The keyId was unknown, fall back to default
                this.cryptoEngine = ((UserAuthManager)env).getCryptoContext();
            }
        }

        if(ctx == null)
            throw new IllegalStateException(WidevineCryptoContext.nullRandomMessage);
        this.randomProvider = ctx;

        this.encryptionKey = new EncodedValue(encKey);
        this.signingKey = new EncodedValue(signKey);
        this.sessionKey = this.cryptoEngine.unwrapKey(new EncodedValue(sessionKey));
    }

    public transient CryptoContextWrapper cryptoEngine;

    /**
     * Builds the headers node from which the restoring constructor can
     * construct a new crypto context.
     *
     * @return A node containing the necessary headers.
     */
    public ConfigNode buildHeaders() {
        final ConfigNode headers = new ConfigNode();
        headers.put((Object) this.encryptionKey.text, WidevineCryptoContext.encryptionKeyName);
        headers.put((Object) this.signingKey.text, WidevineCryptoContext.signingKeyName);
        headers.put((Object) this.sessionKey.token.text, WidevineCryptoContext.sessionKeyName);
        headers.put((Object) this.cryptoEngine.getEmptyKey(), WidevineCryptoContext.keyIdName);
        return headers;
    }

    @Override
    public byte[] encrypt(final byte[] priData, final PayloadFactory output, final EncodingFormat format) throws MslCryptoException {
        if(this.encryptionKey == null)
            throw new MslCryptoException(ErrorCodeBase.ENCRYPT_KEY_MISSING, WidevineCryptoContext.missingEncryptionKeyMessage);

        try {
            // Create a random IV.
            final Random random = randomProvider.getRandom();
            final byte[] iv = new byte[16];
            random.nextBytes(iv);

            final byte[] verifyData;

            // Encrypt the data if there is any, otherwise the ciphertext is empty.
            if (priData.length != 0) {
                verifyData = this.cryptoEngine.encrypt(this.sessionKey, this.encryptionKey, priData, iv);
            } else {
                verifyData = new byte[0];
            }

            // Create the envelope.
            final CiphertextEnvelope envelope = new CiphertextEnvelope("", iv, verifyData);

            // Encode the envelope.
            return output.encode(envelope.encode(output, format), format);
        } catch (final EncryptFailedException e) {
            // Wrap the failure, keeping its cause where there is one.
            throw (e.getCause() != null) ? new WidevineContextException(WidevineCryptoContext.encryptErrorMessage, e.getCause()) : new WidevineContextException(WidevineCryptoContext.encryptErrorMessage, e);
        } catch (final Throwable throwable) {
            throw new WidevineContextException(WidevineCryptoContext.encryptErrorMessage, throwable);
        }
    }

    @Override
    @SneakyThrows
    public byte[] decrypt(final byte[] cryptData, final PayloadFactory input) {
        if(this.encryptionKey == null)
            throw new MslCryptoException(ErrorCodeBase.DECRYPT_KEY_MISSING, WidevineCryptoContext.missingEncryptionKeyMessage);

        try {
            // Parse the data into an envelope.
            final Payload data = input.parsePayload(cryptData);
            final CiphertextEnvelope envelope = new CiphertextEnvelope(data, CiphertextEnvelope.parseVersion(data));

            // If there's no ciphertext there's no data.
            final byte[] enHeader = envelope.ciphertext;
            if (enHeader.length == 0)
                return new byte[0];

            // Otherwise decrypt the ciphertext with the envelope's IV.
            final byte[] header = this.cryptoEngine.decrypt(this.sessionKey, this.encryptionKey, enHeader, envelope.iv);

            return header;
        } catch (final DecryptFailedException e) {
            // Wrap the failure, keeping its cause where there is one.
            throw (e.getCause() != null) ? new WidevineContextException(WidevineCryptoContext.decryptErrorMessage, e.getCause()) : new WidevineContextException(WidevineCryptoContext.decryptErrorMessage, e);
        } catch (final Throwable throwable) {
            throw new WidevineContextException(WidevineCryptoContext.decryptErrorMessage, throwable);
        }
    }

    @Override
    public byte[] sign(final byte[] data, final PayloadFactory output, final EncodingFormat format) throws MslCryptoException {
        if(this.signingKey == null)
            throw new MslCryptoException(ErrorCodeBase.SIGN_KEY_MISSING, WidevineCryptoContext.missingSigningKeyMessage);

        try {
            // Sign the data.
            final byte[] enSignature = this.cryptoEngine.sign(this.sessionKey, this.signingKey, data);

            final SignatureEnvelope signature = new SignatureEnvelope(enSignature);
            return signature.encode(output, format);
        } catch (final SignFailedException e) {
            // Wrap the failure, keeping its cause where there is one.
            throw (e.getCause() != null) ? new WidevineContextException(WidevineCryptoContext.signFailedMessage, e.getCause()) : new WidevineContextException(WidevineCryptoContext.signFailedMessage, e);
        } catch (final Throwable throwable) {
            throw new WidevineContextException(WidevineCryptoContext.signErrorMessage, throwable);
        }
    }

    @Override
    @SneakyThrows
    public boolean verify(final byte[] data, final byte[] signature, final PayloadFactory input) {
        try {
            if(this.signingKey == null)
                throw new MslCryptoException(ErrorCodeBase.VERIFY_KEY_MISSING, WidevineCryptoContext.missingSigningKeyMessage);

            // Verify the envelope.
            final SignatureEnvelope wrappedSignature = SignatureEnvelope.parse(signature, input);
            return this.cryptoEngine.verify(this.sessionKey, this.signingKey, data, wrappedSignature.signature);
        } catch (final MslEncodingException e) {
            // Convert an encoding exception into a crypto exception.
            throw new MslCryptoException(ErrorCodeBase.SIGNATURE_ENCODING_ERROR, e);
        } catch (final MslCryptoException e) {
            throw e;
        } catch (VerifyFailedException e) {
            throw (e.getCause() != null) ? new WidevineContextException(WidevineCryptoContext.verifyErrorMessage, e.getCause()) : new WidevineContextException(WidevineCryptoContext.verifyErrorMessage, e);
        } catch (final Throwable throwable) {
            throw new WidevineContextException(WidevineCryptoContext.verifyErrorMessage, throwable);
        }
    }

    @Override
    public String toString() {
        return new StringBuilder(WidevineCryptoContext.toStringPrefix)
                .append(this.encryptionKey)
                .append(WidevineCryptoContext.encryptionKeySeparator)
                .append(this.signingKey)
                .append(WidevineCryptoContext.parametersPrefix)
                .append(randomProvider)
                .append(WidevineCryptoContext.parametersSuffix)
                .append(this.sessionKey)
                .append(WidevineCryptoContext.toStringSuffix)
                .toString();
    }

    /**
     * Session key envelope produced by the crypto engine.
     */
    public transient final Envelope sessionKey;

    /**
     * key names
     */
    static String signingKeyName;
    static String sessionKeyName;
    static String encryptionKeyName;
    static String keyIdName;

    static String keyIdField;

    /**
     * encryption
     */
    public final EncodedValue encryptionKey;
    public final Session2 randomProvider;

    /**
     * signing
     */
    public final EncodedValue signingKey;



    static String nullRandomMessage;

    static String parametersSuffix;

    static String parametersPrefix;

    static String signFailedMessage;

    static String encryptionKeySeparator;

    static String toStringSuffix;

    static String encryptErrorMessage;

    static String missingSigningKeyMessage;

    static String missingEncryptionKeyMessage;

    static String signErrorMessage;

    static String toStringPrefix;

    static String decryptErrorMessage;

    static String verifyErrorMessage;

    public static void initStrings(boolean repeat) {
        if (repeat)
            initStrings(false);
        WidevineCryptoContext.keyIdName = Text.decode("");
        WidevineCryptoContext.nullRandomMessage = Text.decode("");
        WidevineCryptoContext.parametersSuffix = Text.decode("");
        WidevineCryptoContext.parametersPrefix = Text.decode("");
        WidevineCryptoContext.signFailedMessage = Text.decode("");
        WidevineCryptoContext.encryptionKeySeparator = Text.decode("");
        WidevineCryptoContext.toStringSuffix = Text.decode("");
        WidevineCryptoContext.signingKeyName = Text.decode("");
        WidevineCryptoContext.encryptErrorMessage = Text.decode("");
        WidevineCryptoContext.keyIdField = Text.decode("");
        WidevineCryptoContext.missingSigningKeyMessage = Text.decode("");
        WidevineCryptoContext.missingEncryptionKeyMessage = Text.decode("");
        WidevineCryptoContext.sessionKeyName = Text.decode("");
        WidevineCryptoContext.signErrorMessage = Text.decode("");
        WidevineCryptoContext.encryptionKeyName = Text.decode("");
        WidevineCryptoContext.toStringPrefix = Text.decode("");
        WidevineCryptoContext.decryptErrorMessage = Text.decode("");
        WidevineCryptoContext.verifyErrorMessage = Text.decode("");
    }

    static {
        initStrings(false);
    }
}
