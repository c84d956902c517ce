/*
 * Creates, parses and encodes Payloads; encode always writes the payload's JSON text as UTF-8,
 * whatever format is passed.
 */
package msl.io;

import com.netflix.msl.io.MslEncoderException;

/** Makes and reads the encoder's objects. */
public class PayloadFactory {
    public Payload createPayload() {
        return new Payload();
    }

    public Payload parsePayload(byte[] encoded) throws MslEncoderException {
        return Payload.parse(encoded);
    }

    public byte[] encode(Payload payload, EncodingFormat format) {
        return payload.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }
}
