package msl.session;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

/** An answer as the Volley request parses it: where it came from, headers, status and body. */
public final class VolleyResponseData {
    public final String source;
    public final Map<String, String> headers;
    public final int statusCode;
    public final byte[] data;

    public VolleyResponseData(String source, Map<String, String> headers, int statusCode, byte[] data) {
        this.source = source;
        this.headers = headers == null ? Collections.<String, String>emptyMap() : headers;
        this.statusCode = statusCode;
        this.data = data;
    }

    /** The body as UTF-8 text, null when there is none. */
    public String getBody() {
        return data == null ? null : new String(data, StandardCharsets.UTF_8);
    }
}
