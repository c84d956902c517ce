package app.keys;

import app.encoding.MessageCodec;
import app.crypto2.ErrorCodeBase;

import com.netflix.msl.MslEncodingException;
import com.netflix.msl.io.MslEncoderException;

import msl.Session2;
import msl.io.EncodingFormat;
import msl.io.Payload;
import msl.io.PayloadFactory;

/**
 * A master token as the server issued it: the client keeps its bytes as they came and reads its serial
 * number (what user-ID and service tokens are bound to), its sequence number (which of two tokens is
 * newer) and its expiry. seed is a plain guard field.
 */
public final class KeyRequestData implements MessageCodec {
    public static int seed;

    public final long serialNumber;
    public final long sequenceNumber;
    public final long expiration;
    private final byte[] tokenData;
    private final byte[] signature;

    public KeyRequestData(Session2 ctx, Payload payload) throws MslEncodingException {
        try {
            this.tokenData = payload.getBytes(TokenFields.DATA);
            this.signature = payload.getBytes(TokenFields.SIGNATURE);
            Payload data = Payload.parse(this.tokenData);
            this.serialNumber = data.getLong(TokenFields.SERIAL);
            this.sequenceNumber = data.getLong(TokenFields.SEQUENCE);
            this.expiration = data.getLong(TokenFields.EXPIRES);
        } catch (MslEncoderException e) {
            throw new MslEncodingException(ErrorCodeBase.ENCODING_FAILED, String.valueOf(payload), e);
        }
    }

    /** Whether this token replaces other: a later sequence number, or the same one expiring later. */
    public final boolean isNewerThan(KeyRequestData other) {
        if (other == null) {
            return true;
        }
        if (this.sequenceNumber != other.sequenceNumber) {
            return this.sequenceNumber > other.sequenceNumber;
        }
        return this.expiration > other.expiration;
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
        if (!(obj instanceof KeyRequestData)) {
            return false;
        }
        KeyRequestData other = (KeyRequestData) obj;
        return serialNumber == other.serialNumber && sequenceNumber == other.sequenceNumber && expiration == other.expiration;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(serialNumber) * 31 + Long.hashCode(sequenceNumber);
    }

    @Override
    public final String toString() {
        return serialNumber + ":" + sequenceNumber;
    }
}
