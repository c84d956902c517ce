package msl.handshake;

import msl.io.EncodingFormat;
import msl.io.Payload;
import msl.io.PayloadFactory;

/** Entity-authentication data: the scheme, the identity it proves and its encoding for a message header. */
public abstract class MslErrorData {
    public final AuthMode authMode;

    protected MslErrorData(AuthMode authMode) {
        this.authMode = authMode;
    }

    public abstract String getIdentity();

    public abstract Payload encodeAuthData(PayloadFactory payloadFactory, EncodingFormat encodingFormat);

    @Override
    public boolean equals(Object obj) {
        return obj == this || (obj instanceof MslErrorData && ((MslErrorData) obj).authMode == this.authMode);
    }

    @Override
    public int hashCode() {
        return authMode.hashCode();
    }
}
