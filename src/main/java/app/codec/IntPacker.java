package app.codec;

/** Packs ints into byte arrays, most significant byte first. */
public final class IntPacker {
    private IntPacker() {
    }

    public static void writeInt(byte[] out, int value, int offset) {
        out[offset] = (byte) (value >>> 24);
        out[offset + 1] = (byte) (value >>> 16);
        out[offset + 2] = (byte) (value >>> 8);
        out[offset + 3] = (byte) value;
    }
}
