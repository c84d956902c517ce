package message;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Set;

import app.keys.KeyPolicy;
import msl.session.CallFactory;
import userauth.MslUserToken;

/**
 * What one message is sent with (ImmutableConfig): its security flags, who it is for, the user's
 * authentication data, the key-request data, the crypto contexts of its service tokens, its body and how
 * its answer is read.
 */
public interface MessageParameters {
    /** The user-authentication data to send: given for a first request (no retry reason) when it is required. */
    MslUserToken resolveCache(AuthRetryReason reason, boolean renewable, boolean required);

    /** The user the message is sent for (null: none). */
    String getHost();

    /** Writes the application data of the message and closes the stream. */
    void writeBody(PayloadOutputStream output) throws IOException;

    /** Sees the application data of the answer. */
    void readResponse(CallFactory call, InputStream inputStream);

    boolean isCompressed();

    /** The key-request data to send (empty when no key exchange is due). */
    Set getTokens();

    /** The remote entity the message is for (null: any). */
    String getTag();

    /** Receives the headers sent and received (null: nobody). */
    HeaderVisitor getSource();

    /** Sees the service tokens before the message is sent; handshake tells a handshake message. */
    void onHeaders(TokenBuilder config, boolean handshake);

    boolean isExpired();

    KeyPolicy getPolicy();

    /** Whether the message asks for tokens. */
    boolean isRetry();

    /** Whether the message must be integrity-protected. */
    boolean isStrict();

    /** Whether the message must be encrypted. */
    boolean isVerbose();

    /** Whether the message must not be replayable. */
    boolean isSecure();

    /** The crypto contexts of the service tokens, by token name. */
    Map getHeaders();
}
