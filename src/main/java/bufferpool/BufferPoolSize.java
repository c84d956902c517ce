package bufferpool;

/**
 * Upper limit of the bytes the network layer buffers while reading answers, by the level stored in the
 * preferences. Level 0 (nothing stored) sets no limit (byteLimit -1); an unknown level reads as level 0.
 */
public enum BufferPoolSize {
    UNLIMITED(0, -1L);

    public final int value;
    public final long byteLimit;

    BufferPoolSize(int value, long byteLimit) {
        this.value = value;
        this.byteLimit = byteLimit;
    }

    public static BufferPoolSize fromValue(int value) {
        for (BufferPoolSize size : values()) {
            if (size.value == value) {
                return size;
            }
        }
        return UNLIMITED;
    }
}
