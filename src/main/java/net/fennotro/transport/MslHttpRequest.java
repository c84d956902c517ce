package net.fennotro.transport;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

import com.netflix.msl.MslErrorException;
import com.netflix.msl.MslException;

import app.auth.SessionSupport;
import app.config.ConfigNode;
import app.config.MslTokenizer;
import msl.session.HttpExchange;
import msl.session.ImmutableConfig;
import msl.session.MslSessionBase;

/**
 * One bootstrap request of the session (MslDrmAgent): the JSON body goes out as the application data of
 * a message over MSL, to the session's endpoint or to the one given, and the answer's data is read back
 * as JSON.
 */
public final class MslHttpRequest {
    public final MslSessionBase session;

    public MslHttpRequest(MslSessionBase session) {
        this.session = session;
    }

    /** Sends the body to the session's endpoint; trackers ride along with the transaction. */
    public ConfigNode sendRequest(ConfigNode body, List<String> trackers)
            throws MslException, MslErrorException, IOException {
        return send(session.resolveUrl(null, null), body, trackers);
    }

    /** Sends the body to the endpoint given (a redirect the server named). */
    public ConfigNode sendRequestToPath(String path, ConfigNode body, List<String> trackers)
            throws MslException, MslErrorException, IOException {
        return send(session.resolveUrl(null, path), body, trackers);
    }

    private ConfigNode send(String url, ConfigNode body, List<String> trackers)
            throws MslException, MslErrorException, IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        ImmutableConfig params = session.createRequest(bytes, null, null, false, false);
        HttpTransaction transaction = new HttpTransaction(session.hostContext, session.esnProvider, url,
                Collections.<String, Object>emptyMap(), null, trackers);
        HttpExchange exchange = new HttpExchange();
        exchange.transaction = transaction;
        exchange.call = session.tokenFactory.createCall(session.mslContext, params, transaction);
        try {
            MslResponseResult result = new HttpCallExecutor(session).readResponse(exchange);
            return new ConfigNode(new MslTokenizer(new String(result.data, StandardCharsets.UTF_8)));
        } finally {
            SessionSupport.disconnectAll(exchange);
        }
    }
}
