package app.encoding;

import com.netflix.msl.io.MslEncoderException;

import msl.io.EncodingFormat;
import msl.io.PayloadFactory;

/** Something that encodes itself for a message or for storage. */
public interface MessageCodec {
    byte[] toByteArray(PayloadFactory encoder, EncodingFormat format) throws MslEncoderException;
}
