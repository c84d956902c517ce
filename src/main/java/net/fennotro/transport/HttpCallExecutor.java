package net.fennotro.transport;

import java.io.IOException;

import com.netflix.msl.MslErrorException;
import com.netflix.msl.MslException;

import msl.session.HttpExchange;
import msl.session.TokenData;

/**
 * Runs an exchange's call (the message goes out, the answer's application data comes back) and gives the
 * answer with the status and headers its HTTP transaction recorded. The remote side's error headers and
 * the session's failures come through as they are; any other failure of the call is an I/O failure.
 */
public final class HttpCallExecutor implements ResponseReader {
    /** The session whose message the exchanges carry. */
    public final TokenData session;

    public HttpCallExecutor(TokenData session) {
        this.session = session;
    }

    @Override
    public MslResponseResult readResponse(HttpExchange exchange) throws MslException, MslErrorException, IOException {
        HttpTransaction transaction = exchange.transaction;
        if (transaction == null || exchange.call == null) {
            throw new IllegalStateException("exchange without transaction or call");
        }
        byte[] data;
        try {
            data = exchange.call.call();
        } catch (MslException | MslErrorException | IOException | RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
        return new MslResponseResult(transaction.statusCode, transaction.responseHeaders, data);
    }
}
