package l5;

import app.bytes.ByteArrayCopy;

/**
 * A block cipher: a(key) sets it up, a() gives its block size, a(offset, in, out) runs the block of in at
 * offset into out, reset() clears its running state.
 */
public interface a_2 {
    void a(ByteArrayCopy key);

    int a();

    int a(int offset, byte[] in, byte[] out);

    void reset();
}
