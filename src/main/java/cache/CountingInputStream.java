/*
 * Wraps an InputStream and keeps a running total of the bytes that pass through its single-byte
 * and bulk read methods. Other code reads that total through the static getCount. The class also
 * offers a static string decoder. It XORs each character with a key table that is built the first
 * time the decoder is called.
 */
package cache;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

class CountingInputStream extends FilterInputStream {
    public static char[] decodeTable;
    private int count;

    private CountingInputStream(InputStream inputStream) {
        super(inputStream);
        this.count = 0;
    }

    public CountingInputStream(InputStream inputStream, TimestampComparator comparator) {
        this(inputStream);
    }

    public static String decodeString(String str) {
        char[] table = decodeTable;
        // Build the key table lazily on first use
        if (table == null) {
            // The table is built only once and then reused by every later call; its size caps
            // input length at 32767 characters, and longer strings index past it.
            decodeTable = new char[32767];
            int value = 3;
            for (int index = 0; index < 32767; index++) {
                value = (value + (value ^ index) + 29) % 63;
                decodeTable[index] = (char) value;
            }
        }
        // result starts zero-filled, so the addition below just stores the XOR of each character
        // with its table entry.
        char[] result = new char[str.length()];
        char[] chars = str.toCharArray();

        for(int i = 0; i < str.length(); ++i) {
            result[i] = (char)(result[i] + (char)(chars[i] ^ decodeTable[i]));
        }

        return new String(result);
    }

    // used to track bytes read by streams
    public static int getCount(CountingInputStream parent) {
        return parent.count;
    }

    @Override
    public int read() throws IOException {
        int i = super.read();
        // End of stream (-1) is not counted, so the total equals the bytes actually delivered.
        if (i != -1) {
            this.count++;
        }

        return i;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        int i = super.read(b, off, len);
        if (i != -1) {
            // Adds the number actually read, which may be less than len or zero, never the
            // requested length.
            this.count += i;
        }

        return i;
    }
}
