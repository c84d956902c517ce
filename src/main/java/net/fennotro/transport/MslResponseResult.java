package net.fennotro.transport;

import java.util.Map;

/** What a request over MSL brought back: the HTTP status and headers, and the application data of the answer. */
public final class MslResponseResult {
    public final int statusCode;
    public final Map<String, String> headers;
    public final byte[] data;

    public MslResponseResult(int statusCode, Map<String, String> headers, byte[] data) {
        this.statusCode = statusCode;
        this.headers = headers;
        this.data = data;
    }
}
