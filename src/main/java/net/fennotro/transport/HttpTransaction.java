package net.fennotro.transport;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.session.AuthContextSource;
import app.session.Env;
import http.SocketConnection;

/**
 * The HTTP side of one request: posts each message to the URL with the request's headers, keeps the
 * connections it opened (activeStreams, closed by SessionSupport.disconnectAll) and the status and
 * headers of the last answer.
 */
public final class HttpTransaction {
    public static int connectTimeoutMs = 15000;
    public static int readTimeoutMs = 30000;

    public final Env hostContext;
    public final AuthContextSource esnProvider;
    public final String url;
    public final Map<String, ?> headers;
    public final Object callType;
    public final List<?> trackers;
    public final List<Connection> activeStreams = new ArrayList<>();
    public int statusCode;
    public Map<String, String> responseHeaders = Collections.emptyMap();

    public HttpTransaction(Env hostContext, AuthContextSource esnProvider, String url, Map<String, ?> headers,
            Object callType, List<?> trackers) {
        this.hostContext = hostContext;
        this.esnProvider = esnProvider;
        this.url = url;
        this.headers = headers == null ? Collections.<String, Object>emptyMap() : headers;
        this.callType = callType;
        this.trackers = trackers == null ? Collections.emptyList() : trackers;
    }

    /** Opens a POST to the URL carrying the request's headers; the caller writes the message and reads the answer. */
    public Connection openConnection() throws IOException {
        HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.setDoInput(true);
        http.setUseCaches(false);
        http.setConnectTimeout(connectTimeoutMs);
        http.setReadTimeout(readTimeoutMs);
        for (Map.Entry<String, ?> header : headers.entrySet()) {
            if (header.getKey() != null && !header.getKey().isEmpty() && header.getValue() != null) {
                http.setRequestProperty(header.getKey(), String.valueOf(header.getValue()));
            }
        }
        SocketConnection connection = new SocketConnection(http);
        synchronized (activeStreams) {
            activeStreams.add(connection);
        }
        return connection;
    }

    /** Records the status and headers of the answer on the connection (after its body was opened). */
    public void readStatus(Connection connection) throws IOException {
        HttpURLConnection http = ((SocketConnection) connection).connection;
        statusCode = http.getResponseCode();
        Map<String, String> read = new HashMap<>();
        for (Map.Entry<String, List<String>> header : http.getHeaderFields().entrySet()) {
            if (header.getKey() != null && header.getValue() != null && !header.getValue().isEmpty()) {
                read.put(header.getKey(), String.join(", ", header.getValue()));
            }
        }
        responseHeaders = read;
    }
}
