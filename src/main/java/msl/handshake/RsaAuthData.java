/*
 * Holds the RSA scheme's identity and key name: the constructor reads both from a Payload and
 * encodeAuthData writes them back under the same two field names, so the round trip depends on
 * identityKey and keyNameKey matching on both sides. Equality and hashing cover the scheme and
 * both fields.
 */
package msl.handshake;

import com.netflix.msl.MslEncodingException;
import com.netflix.msl.io.MslEncoderException;

import app.crypto2.ErrorCodeBase;
import msl.crypto.ErrorMessages;
import msl.io.EncodingFormat;
import msl.io.Payload;
import msl.io.PayloadFactory;

/**
 * Entity-authentication data of the RSA scheme: the entity's identity and the name of the RSA key pair
 * its messages are signed with (RsaEntityAuthFactory looks the keys up by that name).
 */
public final class RsaAuthData extends MslErrorData {
    public final String identity;
    public final String keyName;

    /**
     * Both fields are required text: a missing or non-string value makes getString throw, which is
     * rethrown as MslEncodingException with the whole payload appended to the message.
     */
    public RsaAuthData(Payload payload) throws MslEncodingException {
        super(AuthMode.RSA);
        try {
            this.identity = payload.getString(identityKey);
            this.keyName = payload.getString(keyNameKey);
        } catch (MslEncoderException e) {
            throw new MslEncodingException(ErrorCodeBase.ENCODING_FAILED, ErrorMessages.format(encodingErrorText, payload), e);
        }
    }

    @Override
    public final String getIdentity() {
        return this.identity;
    }

    @Override
    public final Payload encodeAuthData(PayloadFactory payloadFactory, EncodingFormat encodingFormat) {
        Payload p = payloadFactory.createPayload();
        // The cast selects put(Object, String), which takes the value first and then its name.
        p.put((Object) this.identity, identityKey);
        p.put((Object) this.keyName, keyNameKey);
        return p;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // super.equals also requires the same scheme, so equality rests on the scheme, the
        // identity and the key name.
        if (!(obj instanceof RsaAuthData) || !super.equals(obj)) {
            return false;
        }
        RsaAuthData other = (RsaAuthData) obj;
        return this.identity.equals(other.identity) && this.keyName.equals(other.keyName);
    }

    @Override
    public final int hashCode() {
        // XOR of the three hashes; equal objects always get equal hashes because equals compares
        // the same three parts.
        return super.hashCode() ^ this.identity.hashCode() ^ this.keyName.hashCode();
    }

    static String identityKey;
    static String keyNameKey;
    static String encodingErrorText;

    /**
     * Assigns the three field names. The static block below calls it once, when the class loads.
     */
    public static void initKeys(boolean flag) {
        if (flag) {
            initKeys(false);
        }
        identityKey = NestedAdapterG.decodeString("");
        keyNameKey = NestedAdapterG.decodeString("");
        encodingErrorText = NestedAdapterG.decodeString("");
    }

    static {
        initKeys(false);
    }
}
