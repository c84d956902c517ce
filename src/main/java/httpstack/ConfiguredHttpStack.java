/*
 * Sends one request per performRequest call and returns the status, body, headers and elapsed time
 * as a NetworkResponse. Each call opens its own HttpURLConnection, sets the config's connect and
 * read timeouts, the method and the merged headers, and writes the encoded parameters when there
 * are any. It then reads the status, the body through readAll, and the headers, and disconnects.
 * Calls share no per-request state, and config is only read for the timeouts.
 */
package httpstack;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.netflix.android.volley.AuthFailureError;
import com.netflix.android.volley.NetworkResponse;
import com.netflix.android.volley.Request;
import com.netflix.android.volley.toolbox.ControlledInputStream;

import netconfig.NetworkConfig;

/**
 * The HTTP stack of the requests that don't go over MSL: one HttpURLConnection per request, to the
 * request's URL with its method and headers, under the configured timeouts; a request's form parameters
 * go out URL-encoded as its body; the answer's body is read through the buffer limit.
 */
public final class ConfiguredHttpStack {
    /** The HTTP method of each request method number. */
    private static final String[] METHODS = {"GET", "POST", "PUT", "DELETE", "HEAD", "OPTIONS", "TRACE", "PATCH"};

    public final Context context;
    public final NetworkConfig config;

    public ConfiguredHttpStack(Context context, NetworkConfig config) {
        this.context = context;
        this.config = config;
    }

    public NetworkResponse performRequest(Request<?> request, Map<String, String> additionalHeaders)
            throws IOException, AuthFailureError {
        // Taken before connecting, so the elapsed time covers connecting, the upload and the full
        // body read.
        long start = System.currentTimeMillis();
        HttpURLConnection connection = (HttpURLConnection) new URL(request.p()).openConnection();
        try {
            connection.setConnectTimeout(config.getConnectTimeoutMs());
            connection.setReadTimeout(config.getReadTimeoutMs());
            connection.setUseCaches(false);
            // 1 sends POST and 7 sends PATCH; a number outside 0 to 7 throws
            // ArrayIndexOutOfBoundsException before anything is sent.
            connection.setRequestMethod(METHODS[request.getMethod()]);
            Map<String, String> headers = new HashMap<String, String>();
            Map<String, String> requestHeaders = request.f();
            if (requestHeaders != null) {
                headers.putAll(requestHeaders);
            }
            // These are put after the request's headers, so they win on a shared name: Accept a
            // from the request and Accept b here sends b.
            if (additionalHeaders != null) {
                headers.putAll(additionalHeaders);
            }
            for (Map.Entry<String, String> header : headers.entrySet()) {
                if (header.getKey() != null && header.getValue() != null) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            Map<String, String> params = request.h();
            // Even an empty map turns on output and sends a zero-byte body.
            if (params != null) {
                StringBuilder body = new StringBuilder();
                for (Map.Entry<String, String> param : params.entrySet()) {
                    // {a="x y", b="1&2"} gives a=x+y&b=1%262; the pairs follow the map's iteration
                    // order.
                    body.append(body.length() == 0 ? "" : "&").append(URLEncoder.encode(param.getKey(), "UTF-8"))
                            .append('=').append(URLEncoder.encode(param.getValue(), "UTF-8"));
                }
                connection.setDoOutput(true);
                // Set after the header loop, so it replaces any Content-Type that came from the
                // header maps.
                connection.setRequestProperty("Content-Type", request.d());
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            int status = connection.getResponseCode();
            // The error stream for a status of 400 or higher can be null, and then the body is an
            // empty array instead of an exception.
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            byte[] body = in == null ? new byte[0] : readAll(ControlledInputStream.wrap(in));
            Map<String, String> responseHeaders = new HashMap<String, String>();
            // The status line's null name is dropped, and several values of one name are joined,
            // so a=1 and b=2 become "a=1, b=2".
            for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                if (header.getKey() != null && header.getValue() != null && !header.getValue().isEmpty()) {
                    responseHeaders.put(header.getKey(), String.join(", ", header.getValue()));
                }
            }
            return new NetworkResponse(status, body, responseHeaders, false, System.currentTimeMillis() - start);
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Reads up to 8192 bytes at a time until read returns -1, and closes the stream even when a
     * read fails.
     */
    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer, 0, buffer.length)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
