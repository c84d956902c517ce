/*
 * Comparator that orders cache entries by their FileEntry lastModified time, oldest first; both
 * arguments must be FileEntry instances or the casts throw ClassCastException.
 */
package cache;

import java.util.Comparator;

class TimestampComparator implements Comparator {
    final DiskCache outer;

    public TimestampComparator(DiskCache diskCache) {
        this.outer = diskCache;
    }

    public int compareTimestamps(CacheEntry cacheEntry1, CacheEntry cacheEntry2) {
        FileEntry fileEntry1 = (FileEntry) cacheEntry1;
        long l1 = fileEntry1.lastModified;
        FileEntry fileEntry2 = (FileEntry) cacheEntry2;
        long l2 = fileEntry2.lastModified;
        if (l1 == l2) {
            return 0;
        }
        // Example: 100 against 200 gives -1, 200 against 100 gives 1.
        return fileEntry1.lastModified < l2 ? -1 : 1;
    }

    @Override // java.util.Comparator
    public int compare(Object obj1, Object obj2) {
        return compareTimestamps((CacheEntry) obj1, (CacheEntry) obj2);
    }
}
