/*
 * Carries entity auth data for the unauthenticated mode, which is a single identity string. The
 * string is given directly or read from a Payload under identityKey, and encodeAuthData writes it
 * back under the same key. Equality and hash combine the superclass's result with the identity.
 * The key name is assigned by initKeys at class load.
 */
package msl.handshake;

import com.netflix.msl.MslEncodingException;
import com.netflix.msl.io.MslEncoderException;

import app.crypto2.ErrorCodeBase;
import msl.crypto.ErrorMessages;
import msl.io.EncodingFormat;
import msl.io.Payload;
import msl.io.PayloadFactory;

public final class IdentityAuthData extends MslErrorData {
    public final String identity;

    public IdentityAuthData(String identity) {
        super(AuthMode.UNAUTHENTICATED);
        this.identity = identity;
    }

    public IdentityAuthData(Payload payload) throws MslEncodingException {
        super(AuthMode.UNAUTHENTICATED);
        try {
            // An encoder failure reading the field is rethrown as MslEncodingException with the
            // ENCODING_FAILED code, using MasterTokenAuthData's message text and keeping the
            // cause.
            this.identity = payload.getString(identityKey);
        } catch (MslEncoderException e) {
            throw new MslEncodingException(ErrorCodeBase.ENCODING_FAILED, ErrorMessages.format(MasterTokenAuthData.encodingErrorText, payload), e);
        }
    }

    @Override
    public final String getIdentity() {
        return this.identity;
    }

    @Override
    public final Payload encodeAuthData(PayloadFactory payloadFactory, EncodingFormat encodingFormat) {
        Payload p = payloadFactory.createPayload();
        p.put((Object) this.identity, identityKey);
        return p;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj != this) {
            if ((obj instanceof IdentityAuthData) && super.equals(obj)) {
                IdentityAuthData identityAuthData = (IdentityAuthData) obj;
                // identity must be non-null for this and hashCode. The payload constructor takes
                // it from getString, and the other constructor takes it from its caller.
                return this.identity.equals(identityAuthData.identity);
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int supHashCode = super.hashCode();
        int unauthZ = this.identity.hashCode();
        // Matches equals: equal objects share the super hash and the identity hash.
        return supHashCode ^ unauthZ;
    }

    static String identityKey;
    /**
     * A true flag runs the assignment twice with the same result.
     */
    public static void initKeys(boolean flag) {
        if (flag) {
            initKeys(false);
        }
        String unauthKey = NestedAdapterG.decodeString("");
        identityKey = unauthKey;
    }

    static {
        initKeys(false);
    }
}
