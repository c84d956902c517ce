package userauth;

import com.netflix.msl.io.MslEncoderException;

import app.encoding.MessageCodec;
import msl.io.EncodingFormat;
import msl.io.Payload;
import msl.io.PayloadFactory;

/**
 * How the user of a message is authenticated: a scheme and the data of that scheme, written into the
 * message header (the volley requests take it from the user's credential registry).
 */
public abstract class MslUserToken implements MessageCodec {
    static final String SCHEME_KEY = "scheme";
    static final String AUTH_DATA_KEY = "authdata";

    public final String scheme;

    protected MslUserToken(String scheme) {
        this.scheme = scheme;
    }

    /** The scheme's own data. */
    public abstract Payload getAuthData(PayloadFactory encoder, EncodingFormat format) throws MslEncoderException;

    @Override
    public byte[] toByteArray(PayloadFactory encoder, EncodingFormat format) throws MslEncoderException {
        Payload payload = encoder.createPayload();
        payload.put(scheme, SCHEME_KEY);
        payload.put(getAuthData(encoder, format), AUTH_DATA_KEY);
        return encoder.encode(payload, format);
    }
}
