package cache;

/** One stored entry of the disk cache. */
public interface CacheEntry {
}
