package http;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

import net.fennotro.transport.Connection;

/**
 * A connection over HttpURLConnection. The answer's status and headers are read when its body is opened;
 * an error status hands back the error body (the server's error message) instead of throwing.
 */
public final class SocketConnection implements Connection {
    public final HttpURLConnection connection;

    public SocketConnection(HttpURLConnection connection) {
        this.connection = connection;
    }

    @Override
    public OutputStream getOutputStream() throws IOException {
        return connection.getOutputStream();
    }

    @Override
    public InputStream getInputStream() throws IOException {
        int status = connection.getResponseCode();
        if (status >= HttpURLConnection.HTTP_BAD_REQUEST) {
            InputStream error = connection.getErrorStream();
            if (error != null) {
                return error;
            }
        }
        return connection.getInputStream();
    }
}
