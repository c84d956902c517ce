/*
 * Parses a user-ID token from a payload by reading two serial numbers out of its nested data
 * bytes, and rejects a token whose master serial differs from the given KeyRequestData. The raw
 * data and signature bytes are kept unchanged so toByteArray writes them back exactly as received.
 * Equality, hashing and the text form use only the two serial numbers.
 */
package app.keys;

import app.crypto2.ErrorCodeBase;
import app.encoding.MessageCodec;

import com.netflix.msl.MslEncodingException;
import com.netflix.msl.MslException;
import com.netflix.msl.io.MslEncoderException;

import msl.Session2;
import msl.io.EncodingFormat;
import msl.io.Payload;
import msl.io.PayloadFactory;

/**
 * A user-ID token as the server issued it: its serial number and the serial number of the master token
 * it is bound to; the client keeps its bytes as they came.
 */
public final class Caption implements MessageCodec {
    public final long serialNumber;
    public final long masterTokenSerialNumber;
    private final byte[] tokenData;
    private final byte[] signature;

    public Caption(Payload payload, KeyRequestData masterToken, Session2 ctx) throws MslException {
        try {
            this.tokenData = payload.getBytes(TokenFields.DATA);
            this.signature = payload.getBytes(TokenFields.SIGNATURE);
            Payload data = Payload.parse(this.tokenData);
            this.serialNumber = data.getLong(TokenFields.SERIAL);
            this.masterTokenSerialNumber = data.getLong(TokenFields.MASTER_SERIAL);
        } catch (MslEncoderException e) {
            throw new MslEncodingException(ErrorCodeBase.ENCODING_FAILED, String.valueOf(payload), e);
        }
        // Checked before isBoundTo so that a null master token gets its own error; the mismatch
        // message below reads masterToken.serialNumber and would throw NullPointerException on
        // null.
        if (masterToken == null) {
            throw new MslException(ErrorCodeBase.NULL_MASTER_TOKEN);
        }
        if (!isBoundTo(masterToken)) {
            // The message holds both serials; for example, a token bound to 4 and checked against
            // master 9 gives "4 9".
            throw new MslException(ErrorCodeBase.USER_ID_TOKEN_MASTER_TOKEN_MISMATCH, masterTokenSerialNumber + " " + masterToken.serialNumber);
        }
    }

    public final boolean isBoundTo(KeyRequestData masterToken) {
        return masterToken != null && masterToken.serialNumber == this.masterTokenSerialNumber;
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
        if (!(obj instanceof Caption)) {
            return false;
        }
        Caption other = (Caption) obj;
        return serialNumber == other.serialNumber && masterTokenSerialNumber == other.masterTokenSerialNumber;
    }

    @Override
    public final int hashCode() {
        // Serial 3 bound to master 4 hashes to 3*31+4 = 97; equals compares the same two fields,
        // so equal tokens hash alike.
        return Long.hashCode(serialNumber) * 31 + Long.hashCode(masterTokenSerialNumber);
    }

    @Override
    public final String toString() {
        return serialNumber + "@" + masterTokenSerialNumber;
    }
}
