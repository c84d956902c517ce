package net.fennotro.transport;

import java.nio.charset.StandardCharsets;
import java.util.Collections;

import app.auth.SessionSupport;
import app.config.ConfigNode;
import app.config.MslTokenizer;
import app.request.RequestContext;
import msl.session.AppMslContext;
import msl.session.HttpExchange;
import msl.session.ImmutableConfig;
import msl.session.MslSessionBase;

/**
 * Sends the identity-migration request of a handshake: the device's bootstrap body as the application data
 * of a message for the user given, in the handshake's MSL context, to the session's endpoint. Its
 * failures (I/O, the session's, the server's error headers) come through as they are, undeclared: the
 * handshake tells them apart.
 */
public final class JsonEndpointClient {
    public final MslSessionBase session;

    public JsonEndpointClient(MslSessionBase session) {
        this.session = session;
    }

    /** The answer's data read as JSON. */
    public ConfigNode sendJsonRequest(AppMslContext context, String userId, RequestContext request) {
        if (request.masterToken == null || request.userIdToken == null) {
            throw new IllegalArgumentException(String.valueOf(userId));
        }
        byte[] body = session.buildPayload(null).toString().getBytes(StandardCharsets.UTF_8);
        ImmutableConfig params = session.createRequest(body, userId, null, true, false);
        HttpTransaction transaction = new HttpTransaction(session.hostContext, session.esnProvider,
                session.resolveUrl(null, null), Collections.<String, Object>emptyMap(), null,
                Collections.<String>emptyList());
        HttpExchange exchange = new HttpExchange();
        exchange.transaction = transaction;
        exchange.call = session.tokenFactory.createCall(context, params, transaction);
        try {
            MslResponseResult result = new HttpCallExecutor(session).readResponse(exchange);
            return new ConfigNode(new MslTokenizer(new String(result.data, StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw JsonEndpointClient.<RuntimeException>rethrow(e);
        } finally {
            SessionSupport.disconnectAll(exchange);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T rethrow(Throwable error) throws T {
        throw (T) error;
    }
}
