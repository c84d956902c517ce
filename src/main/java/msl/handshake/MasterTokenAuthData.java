/*
 * Holds entity auth data bound to a master token: an entity id, an optional user id, a versioned
 * key name, optional extra bytes kept in signature, and signed bytes kept in cipherText. The
 * signing constructor fills the fields, signs the output of toBytes with the given Signer, and
 * stores that in cipherText. The Payload constructor reads all six values back, and encodeAuthData
 * writes them under the same static key names. Both sides must build toBytes identically for a
 * signature to match.
 */
package msl.handshake;

import app.crypto2.ErrorCode;
import app.crypto2.ErrorCodeBase;
import app.keys.VersionedKey;
import com.netflix.msl.MslCryptoException;
import com.netflix.msl.MslEncodingException;
import com.netflix.msl.MslInternalException;
import com.netflix.msl.io.MslEncoderException;
import msl.crypto.ErrorMessages;
import msl.crypto.Signer;
import msl.io.EncodingFormat;
import msl.io.Payload;
import msl.io.PayloadFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Objects;

public final class MasterTokenAuthData extends MslErrorData {
    public final String entityId;
    public final byte[] signature;
    public final VersionedKey masterToken;
    public final String userId;
    public final byte[] cipherText;

    public MasterTokenAuthData(String entityId, String userId, VersionedKey tokenWithCtx, Signer cryptoCtx, byte[] requestedHandshakeData) throws MslCryptoException {
        super(AuthFlags.DEFAULT);
        this.entityId = entityId;
        this.userId = userId;
        this.masterToken = tokenWithCtx;
        // requestedHandshakeData lands in the signature field and is fed into toBytes. The
        // signer's output goes to cipherText instead.
        this.signature = requestedHandshakeData;
        try {
            // toBytes reads entityId, userId, masterToken and signature, so it must run after all
            // four are assigned.
            this.cipherText = cryptoCtx.sign(toBytes());
        } catch (MslCryptoException e) {
            // Signing failures are rewrapped with SIGNING_ERROR, keeping the original as the
            // cause.
            MslCryptoException mslCryptoException = new MslCryptoException(ErrorCode.SIGNING_ERROR, e);
            throw mslCryptoException;
        }
    }

    public MasterTokenAuthData(Payload payload) throws MslEncodingException {
        super(AuthFlags.DEFAULT);
        try {
            String entityId = payload.getString(entityIdKey);
            this.entityId = entityId;
            // userId is optional and becomes null when absent; the other five reads are required.
            String userId = payload.optString(identityKey, null);
            this.userId = userId;
            String masterTokenNameKey = payload.getString(tokenKeyName);
            int masterTokenVersionKey = payload.getInt(versionKey);
            // The token name and version read separately are rebuilt into one VersionedKey.
            VersionedKey versionedKey = new VersionedKey(masterTokenNameKey, masterTokenVersionKey);
            this.masterToken = versionedKey;
            byte[] signature = payload.getBytes(signatureKey);
            this.signature = signature;
            byte[] cipherText = payload.getBytes(cipherKey);
            this.cipherText = cipherText;
        } catch (MslEncoderException e) {
            MslEncodingException mslEncodingException = new MslEncodingException(ErrorCodeBase.ENCODING_FAILED, ErrorMessages.format(encodingErrorText, payload), e);
            throw mslEncodingException;
        }
    }

    @Override
    public final String getIdentity() {
        return this.entityId;
    }

    @Override
    public final Payload encodeAuthData(PayloadFactory payloadFactory, EncodingFormat encodingFormat) {
        Payload payloadObj = payloadFactory.createPayload();
        payloadObj.put((Object) this.entityId, entityIdKey);
        payloadObj.put((Object) this.userId, identityKey);
        payloadObj.put((Object) this.masterToken.name, tokenKeyName);
        // The version is boxed so it goes through the same put call as the other values.
        payloadObj.put(Integer.valueOf(this.masterToken.version), versionKey);
        payloadObj.put(this.signature, signatureKey);
        payloadObj.put(this.cipherText, cipherKey);
        return payloadObj;
    }

    /**
     * Concatenates UTF-8 bytes with no separators. For example, entityId ab, userId c, key name k
     * and version 1 give the bytes of abck1, followed by the raw signature bytes if present. A
     * null userId or signature is simply skipped.
     */
    public final byte[] toBytes() {
        ByteArrayOutputStream baos;
        try {
            ByteArrayOutputStream baos2 = new ByteArrayOutputStream();
            baos = baos2;
            Charset charset = StandardCharsets.UTF_8;
            byte[] bytes = this.entityId.getBytes(charset);
            baos2.write(bytes);
            if (this.userId != null) {
                byte[] bytes2 = this.userId.getBytes(charset);
                baos2.write(bytes2);
            }
            byte[] bytes3 = this.masterToken.name.getBytes(charset);
            baos2.write(bytes3);
            // The version is written as its decimal text, so version 12 adds the bytes for 1 and
            // 2.
            byte[] bytes4 = String.valueOf(this.masterToken.version).getBytes(charset);
            baos2.write(bytes4);
            if (this.signature != null) {
                baos2.write(this.signature);
            }
        } catch (IOException e) {
            // write(byte[]) is inherited from OutputStream and declares IOException, which an
            // in-memory stream does not raise in normal use. It is turned into an unchecked
            // MslInternalException here.
            MslInternalException mslInternalException = new MslInternalException(encodeErrorMessage);
            throw mslInternalException;
        }
        return baos.toByteArray();
    }

    @Override
    public final boolean equals(Object o) {
        // Byte arrays are compared by content and userId may be null; entityId and masterToken
        // must be non-null.
        return o == this || (o instanceof MasterTokenAuthData && super.equals(o) && this.entityId.equals(((MasterTokenAuthData) o).entityId) && Objects.equals(this.userId, ((MasterTokenAuthData) o).userId) && Arrays.equals(this.signature, ((MasterTokenAuthData) o).signature) && Arrays.equals(this.cipherText, ((MasterTokenAuthData) o).cipherText) && this.masterToken.equals(((MasterTokenAuthData) o).masterToken));
    }

    @Override
    public final int hashCode() {
        int supHash = super.hashCode();
        int entityIdHash = this.entityId.hashCode();
        int userIdHash = Objects.hashCode(this.userId);
        int masterTokenHash = this.masterToken.hashCode();
        int cipherTextHash = Arrays.hashCode(this.cipherText);
        int signatureHash = Arrays.hashCode(this.signature);
        // XOR of the same fields equals compares, with Arrays and Objects hashing matching the
        // null-tolerant and content-based comparisons there.
        return ((((((supHash ^ entityIdHash) ^ userIdHash) ^ masterTokenHash) ^ cipherTextHash) ^ signatureHash));
    }

    static String versionKey;
    static String signatureKey;
    static String encodingErrorText;
    static String encodeErrorMessage;
    static String tokenKeyName;
    static String cipherKey;
    static String identityKey;
    static String entityIdKey;

    /**
     * A true flag repeats the assignment; every key name ends with the same value.
     */
    public static void initKeys(boolean flag) {
        if (flag) {
            initKeys(false);
        }

        signatureKey = NestedAdapterG.decodeString("");
        identityKey = NestedAdapterG.decodeString("");
        cipherKey = NestedAdapterG.decodeString("");
        versionKey = NestedAdapterG.decodeString("");
        encodingErrorText = NestedAdapterG.decodeString("");
        entityIdKey = NestedAdapterG.decodeString("");
        encodeErrorMessage = NestedAdapterG.decodeString("");
        tokenKeyName = NestedAdapterG.decodeString("");
    }

    static {
        initKeys(false);
    }
}
