/*
 * Wraps another a_2 cipher and chains 16-byte blocks. On the forEncryption path, each input block
 * is XORed into keyStream and handed to the inner cipher, and the produced block becomes the next
 * chaining value. On the other path, the inner cipher's output is XORed with the held value, and
 * the input block is kept as the next chaining value. reset() reloads keyStream from iv, and
 * a(ByteArrayCopy) calls it, so a(ByteArrayCopy) should run before the first block.
 */
package app.crypto.ctr;

import org.bouncycastle.crypto.DataLengthException;

import app.crypto.engine.CipherParams;
import app.bytes.ByteArrayCopy;

import l5.a_2;

public final class CtrModeCipher implements a_2 {
    static String shortDataMessage;

    static {
        initStrings(false);
    }

    public CtrModeCipher(CipherParams cipher) {
        this.cipher = cipher;
        // The block size, the IV and both working buffers are fixed at 16 bytes, and the block
        // loops and copies in a(int, byte[], byte[]) depend on all of them matching.
        blockSize = 16;
        iv = new byte[16];
        keyStream = new byte[16];
        scratch = new byte[16];
    }

    public final a_2 cipher;
    public final int blockSize;
    public boolean forEncryption;
    public final byte[] iv;
    public byte[] keyStream;
    public byte[] scratch;

    /**
     * Builds one shared 32767-entry table on the first call, with every entry in 0..62, then XORs
     * each input char with the entry at the same index. An input longer than 32767 chars throws
     * ArrayIndexOutOfBoundsException.
     */
    public static String decodeString(String input) {
        if (decodeTable == null) {
            decodeTable = new char[32767];
            int value = 3;
            for (int i = 0; i < 32767; i++) {
              // Step constant 101 differs from the constants in the other decodeString methods, so
              // a string must go through this class's method. For i = 0 the value is (3 + (3 ^ 0)
              // + 101) % 63 = 107 % 63 = 44.
              value = (value + (value ^ i) + 101) % 63;
              decodeTable[i] = (char)value;
            }
          }

          char[] output = new char[input.length()];
          char[] inputData = input.toCharArray();


          for (int i = 0; i < input.length(); i++) {
            output[i] += (char)(inputData[i] ^ decodeTable[i]);
          }

          return new String(output);
    }

    @Override
    public final void a(ByteArrayCopy params) {
        this.forEncryption = true;
        this.reset();
        this.cipher.a(params);
    }

    @Override
    public final int a() {
        return this.cipher.a();
    }

    @Override
    public final int a(int offset, byte[] input, byte[] output) {
        int result;
        if (this.forEncryption) {
            if (offset + this.blockSize > input.length) {
                throw new DataLengthException(shortDataMessage);
            }

            for (int i = 0; i < this.blockSize; ++i) {
                this.keyStream[i] ^= input[offset + i];
            }

            result = this.cipher.a(0, this.keyStream, output);
            // The produced block is copied back as the next chaining value, so output must hold at
            // least 16 bytes from index 0.
            System.arraycopy(output, 0, this.keyStream, 0, this.keyStream.length);
        } else {
            if (offset + this.blockSize > input.length) {
                throw new DataLengthException(shortDataMessage);
            }

            // The incoming block is saved before the inner call, so it survives as the next
            // chaining value even if output shares the input array.
            System.arraycopy(input, offset, this.scratch, 0, this.blockSize);
            result = this.cipher.a(offset, input, output);

            for (int i = 0; i < this.blockSize; ++i) {
                output[i] ^= this.keyStream[i];
            }

            // Swapping instead of copying makes the saved input the chaining value and reuses the
            // old buffer as scratch for the next block.
            byte[] tmp = this.keyStream;
            this.keyStream = this.scratch;
            this.scratch = tmp;
        }

        return result;
    }

    @Override
    public final void reset() {
        // The chaining value returns to iv and scratch is zeroed, then the inner cipher is reset
        // last.
        System.arraycopy(this.iv, 0, this.keyStream, 0, this.iv.length);
        byte[] buffer = this.scratch;

        for (int i = 0; i < buffer.length; ++i) {
            buffer[i] = 0;
        }

        this.cipher.reset();
    }

    public static void initStrings(boolean force) {
        if (force) {
            initStrings(false);
        }
        shortDataMessage = decodeString("");
    }

    public static char[] decodeTable;
}
