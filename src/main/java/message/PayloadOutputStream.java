package message;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Where a message's application data is written: the bytes are gathered and handed, on close, to the
 * writer of the message's payload chunks. Writing after close fails.
 */
public final class PayloadOutputStream extends OutputStream {
    /** Takes the application data of a message once it is complete. */
    public interface ChunkWriter {
        void writeChunks(byte[] data) throws IOException;
    }

    private final ChunkWriter writer;
    private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    private boolean closed;

    public PayloadOutputStream(ChunkWriter writer) {
        this.writer = writer;
    }

    @Override
    public void write(int b) throws IOException {
        ensureOpen();
        buffer.write(b);
    }

    @Override
    public void write(byte[] data, int offset, int length) throws IOException {
        ensureOpen();
        buffer.write(data, offset, length);
    }

    @Override
    public void close() throws IOException {
        if (closed) {
            return;
        }
        closed = true;
        writer.writeChunks(buffer.toByteArray());
    }

    private void ensureOpen() throws IOException {
        if (closed) {
            throw new IOException("payload stream closed");
        }
    }
}
