package cache;

/** Receives the entries found by a scan of the disk cache (null when there are none). */
public interface EntriesCallback {
    void onEntries(CacheEntry[] entries);
}
