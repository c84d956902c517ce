package msl.handshake;

import com.netflix.msl.MslEncodingException;

import msl.Session2;
import app.crypto.CryptoContext;
import msl.io.Payload;

/** Reads one scheme's entity-authentication data and gives the crypto context it authenticates. */
public interface AuthFactory {
    MslErrorData createAuthData(Session2 session, Payload payload) throws MslEncodingException;

    CryptoContext createResponse(Session2 session, MslErrorData authData);
}
