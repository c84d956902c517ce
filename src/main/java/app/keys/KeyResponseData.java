/*
 * Parses a service token from a payload: it reads the name, the value bytes and any binding
 * serials from the nested data. It then rejects the token if a binding does not match the given
 * master or user-ID token, or if the given crypto context fails to verify the signature. The
 * original data and signature bytes are kept, so verify sees the exact signed bytes and
 * toByteArray writes them out unchanged. Equality covers the name, the value contents and both
 * serials.
 */
package app.keys;

import app.crypto.CryptoContext;
import app.crypto2.ErrorCodeBase;
import app.encoding.MessageCodec;

import com.netflix.msl.MslCryptoException;
import com.netflix.msl.MslEncodingException;
import com.netflix.msl.MslException;
import com.netflix.msl.io.MslEncoderException;

import java.util.Arrays;

import msl.Session2;
import msl.io.EncodingFormat;
import msl.io.Payload;
import msl.io.PayloadFactory;

/**
 * A service token: a named value the server asks the client to send back, unbound or bound to a master
 * token and possibly a user-ID token (serial numbers -1 when unbound). When a crypto context is given its
 * signature is checked with it. seed is a plain guard field.
 */
public final class KeyResponseData implements MessageCodec {
    public static int seed;

    public final String name;
    public final byte[] value;
    public final long masterTokenSerialNumber;
    public final long userIdTokenSerialNumber;
    private final byte[] tokenData;
    private final byte[] signature;

    public KeyResponseData(Session2 ctx, Payload payload, KeyRequestData masterToken, Caption userIdToken, CryptoContext cryptoContext) throws MslException {
        try {
            this.tokenData = payload.getBytes(TokenFields.DATA);
            this.signature = payload.getBytes(TokenFields.SIGNATURE);
            Payload data = Payload.parse(this.tokenData);
            this.name = data.getString(TokenFields.NAME);
            this.value = data.getBytes(TokenFields.VALUE);
            // has() is checked first, so a missing member is not an encoding error; the -1 it
            // yields makes the matching binding check below skip.
            this.masterTokenSerialNumber = data.has(TokenFields.MASTER_SERIAL) ? data.getLong(TokenFields.MASTER_SERIAL) : -1L;
            this.userIdTokenSerialNumber = data.has(TokenFields.USER_SERIAL) ? data.getLong(TokenFields.USER_SERIAL) : -1L;
        } catch (MslEncoderException e) {
            throw new MslEncodingException(ErrorCodeBase.ENCODING_FAILED, String.valueOf(payload), e);
        }
        // A token bound to serial 5 but given a master token with serial 7, or null, throws with
        // message "5"; an unbound token passes even with a null master token.
        if (isMasterTokenBound() && !isBoundToMasterToken(masterToken)) {
            throw new MslException(ErrorCodeBase.SERVICE_TOKEN_MASTER_TOKEN_NOT_FOUND, String.valueOf(masterTokenSerialNumber));
        }
        if (isUserIdTokenBound() && !isBoundToUserIdToken(userIdToken)) {
            throw new MslException(ErrorCodeBase.SERVICE_TOKEN_USER_ID_TOKEN_NOT_FOUND, String.valueOf(userIdTokenSerialNumber));
        }
        // Verifies over tokenData as it was kept, not over a re-encoding, so the checked bytes are
        // exactly the signed ones.
        if (cryptoContext != null && !cryptoContext.verify(this.tokenData, this.signature, new PayloadFactory())) {
            throw new MslCryptoException(ErrorCodeBase.SIGNATURE_ENCODING_ERROR, name);
        }
    }

    public final boolean isMasterTokenBound() {
        return masterTokenSerialNumber != -1L;
    }

    public final boolean isUserIdTokenBound() {
        return userIdTokenSerialNumber != -1L;
    }

    public final boolean isBoundToMasterToken(KeyRequestData masterToken) {
        return masterToken != null && masterToken.serialNumber == masterTokenSerialNumber;
    }

    public final boolean isBoundToUserIdToken(Caption userIdToken) {
        return userIdToken != null && userIdToken.serialNumber == userIdTokenSerialNumber;
    }

    @Override
    public final byte[] toByteArray(PayloadFactory encoder, EncodingFormat format) {
        Payload payload = encoder.createPayload();
        payload.put(this.tokenData, TokenFields.DATA);
        payload.put(this.signature, TokenFields.SIGNATURE);
        return encoder.encode(payload, format);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof KeyResponseData)) {
            return false;
        }
        KeyResponseData other = (KeyResponseData) obj;
        // Arrays.equals compares value contents, so two tokens holding separate arrays with the
        // same bytes are equal.
        return name.equals(other.name) && masterTokenSerialNumber == other.masterTokenSerialNumber
                && userIdTokenSerialNumber == other.userIdTokenSerialNumber && Arrays.equals(value, other.value);
    }

    @Override
    public final int hashCode() {
        // Leaves value out, which still keeps the hashes of equal tokens equal; Long.hashCode(-1L)
        // is 0, so a fully unbound token hashes to name.hashCode() * 961.
        return (name.hashCode() * 31 + Long.hashCode(masterTokenSerialNumber)) * 31 + Long.hashCode(userIdTokenSerialNumber);
    }

    @Override
    public final String toString() {
        // For example, a token named prefs that is bound only to master 12 prints prefs@12/-1.
        return name + "@" + masterTokenSerialNumber + "/" + userIdTokenSerialNumber;
    }
}
