/*
 * Wraps a signature in a versioned payload. encode puts the version and the signature into a new
 * payload and encodes it in the given format; parse decodes such bytes and gives the signature
 * back.
 */
package app.crypto;

import com.netflix.msl.MslEncodingException;
import com.netflix.msl.io.MslEncoderException;

import app.crypto2.ErrorCodeBase;
import msl.io.EncodingFormat;
import msl.io.Payload;
import msl.io.PayloadFactory;

/** A signature with the version of its envelope (WidevineCryptoContext signs into it and verifies from it). */
public final class SignatureEnvelope {
    public static final int VERSION = 1;
    static final String VERSION_KEY = "version";
    static final String SIGNATURE_KEY = "signature";

    public final byte[] signature;

    public SignatureEnvelope(byte[] signature) {
        this.signature = signature;
    }

    public static SignatureEnvelope parse(byte[] envelope, PayloadFactory factory) throws MslEncodingException {
        try {
            Payload payload = factory.parsePayload(envelope);
            // Only version 1 parses; any other raises SIGNATURE_ENCODING_ERROR with the version as
            // its message. A missing field or undecodable bytes raise the same error through the
            // catch below.
            if (payload.getInt(VERSION_KEY) != VERSION) {
                throw new MslEncodingException(ErrorCodeBase.SIGNATURE_ENCODING_ERROR, String.valueOf(payload.getInt(VERSION_KEY)));
            }
            return new SignatureEnvelope(payload.getBytes(SIGNATURE_KEY));
        } catch (MslEncoderException e) {
            throw new MslEncodingException(ErrorCodeBase.SIGNATURE_ENCODING_ERROR, e);
        }
    }

    public byte[] encode(PayloadFactory factory, EncodingFormat format) {
        Payload payload = factory.createPayload();
        payload.put(VERSION, VERSION_KEY);
        payload.put(signature, SIGNATURE_KEY);
        return factory.encode(payload, format);
    }
}
