package net.fennotro.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** One open exchange with the server: the message goes out on the output stream, the answer comes in on the input. */
public interface Connection {
    OutputStream getOutputStream() throws IOException;

    InputStream getInputStream() throws IOException;
}
