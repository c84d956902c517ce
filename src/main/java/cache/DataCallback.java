package cache;

/** Receives a cached entry read back: its key, its subdirectory, its bytes and when it was written (null, null, 0 on a miss). */
public interface DataCallback {
    void onData(String key, String subdirectory, byte[] data, long lastModified);
}
