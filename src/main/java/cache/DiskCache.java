/*
 * Keeps a size-bounded cache of byte arrays as files under one root directory, with an in-memory
 * index in entries and a running byte total in size. scanDirectory rebuilds that index from files
 * already on disk, recursing into subdirectories. put writes the data and, when needed, first
 * evicts indexed files in TimestampComparator order. get reads one file back into a DataCallback,
 * and remove deletes one file. Each of these three calls is keyed by the file name that put
 * returns. The index stays empty until scanDirectory runs, so get reports a miss for files that
 * only exist on disk.
 */
package cache;

import android.os.Looper;
import android.os.SystemClock;

import com.netflix.mediaclient.Log;
import com.netflix.mediaclient.util.FileSystemUtils;
import com.netflix.mediaclient.util.SessionProvider;
import com.netflix.mediaclient.util.StringUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;

public final class DiskCache {
    public static int flowState = 9992;
    static String logTag;
    static String msgDeleteFailed;
    static String msgDirCount;
    static String msgDirEnd;
    static String msgDirPrefix;
    static String msgDirSeparator;
    static String msgEvictFailed;
    static String msgEvictStart;
    static String msgEvictTime;
    static String msgEvictedCount;
    static String msgFilePrefix;
    static String msgFreeTotal;
    static String msgFreedBytes;
    static String msgGetStart;
    static String msgKeySep;
    static String msgLengthSep;
    static String msgMainThread;
    static String msgMiss;
    static String msgModifiedSep;
    static String msgNoEvict;
    static String msgNoSpace;
    static String msgNotDirectory;
    static String msgOverLimit;
    static String msgParentSep;
    static String msgPutStart;
    static String msgReadError;
    static String msgReadSeparator;
    static String msgReading;
    static String msgRemoveKey;
    static String msgRemoveMissing;
    static String msgRemoveResult;
    static String msgRemoveStart;
    static String msgShortRead;
    static String msgShortReadEnd;
    static String msgSpaceCheck;
    static String msgWriteError;
    static String msgMkdirFailed;
    static String dateFormat;
    /**
     * Largest data length passed to put so far; it only grows.
     */
    public int maxEntrySize;
    /**
     * Maps a cache file's name to its FileEntry, so two files with the same name in different
     * subdirectories share one slot.
     */
    public final HashMap entries = new HashMap();
    /**
     * Sum of the indexed file lengths in bytes; it is compared with maxSize before each write.
     */
    public long size = 0;
    public final File directory;
    /**
     * Fixed at 5242880 bytes (5 × 1024 × 1024) by the constructor.
     */
    public final int maxSize;

    static {
        initStrings(false);
    }

    /**
     * Starts with an empty index and a size of zero; files already in the directory are counted
     * only after scanDirectory.
     */
    public DiskCache(File file) {
        this.directory = file;
        this.maxSize = 5242880;
    }

    /**
     * Fills every log message and the date pattern; passing true runs the whole assignment pass
     * twice.
     */
    public static void initStrings(boolean z) {
        if (z) {
            initStrings(false);
        }
        msgNoSpace = CountingInputStream.decodeString("");
        msgReading = CountingInputStream.decodeString("");
        msgDeleteFailed = CountingInputStream.decodeString("");
        msgReadError = CountingInputStream.decodeString("");
        msgReadSeparator = CountingInputStream.decodeString("");
        msgWriteError = CountingInputStream.decodeString("");
        msgPutStart = CountingInputStream.decodeString("");
        msgDirCount = CountingInputStream.decodeString("");
        msgGetStart = CountingInputStream.decodeString("");
        msgDirSeparator = CountingInputStream.decodeString("");
        msgSpaceCheck = CountingInputStream.decodeString("");
        logTag = CountingInputStream.decodeString("");
        msgOverLimit = CountingInputStream.decodeString("");
        msgRemoveStart = CountingInputStream.decodeString("");
        msgEvictedCount = CountingInputStream.decodeString("");
        msgDirPrefix = CountingInputStream.decodeString("");
        msgModifiedSep = CountingInputStream.decodeString("");
        msgEvictTime = CountingInputStream.decodeString("");
        msgEvictStart = CountingInputStream.decodeString("");
        msgNoEvict = CountingInputStream.decodeString("");
        msgMainThread = CountingInputStream.decodeString("");
        msgMiss = CountingInputStream.decodeString("");
        msgParentSep = CountingInputStream.decodeString("");
        msgShortRead = CountingInputStream.decodeString("");
        msgRemoveMissing = CountingInputStream.decodeString("");
        msgFilePrefix = CountingInputStream.decodeString("");
        msgLengthSep = CountingInputStream.decodeString("");
        dateFormat = CountingInputStream.decodeString("");
        msgFreedBytes = CountingInputStream.decodeString("");
        msgNotDirectory = CountingInputStream.decodeString("");
        msgEvictFailed = CountingInputStream.decodeString("");
        msgRemoveResult = CountingInputStream.decodeString("");
        msgKeySep = CountingInputStream.decodeString("");
        msgRemoveKey = CountingInputStream.decodeString("");
        msgShortReadEnd = CountingInputStream.decodeString("");
        msgDirEnd = CountingInputStream.decodeString("");
        msgFreeTotal = CountingInputStream.decodeString("");
        msgMkdirFailed = CountingInputStream.decodeString("");
    }

    /**
     * Loops because one read may return fewer bytes than asked. For i = 10 on a stream that ends
     * after 6 bytes, it throws an IOException whose message holds 10 and 6. For i = 0 it returns
     * an empty array without reading.
     */
    public static byte[] readFully(InputStream inputStream, int i) throws IOException {
        byte[] bArr = new byte[i];
        int i2 = 0;
        while (i2 < i) {
            int read = inputStream.read(bArr, i2, i - i2);
            if (read == -1) {
                break;
            }
            i2 += read;
        }
        if (i2 != i) {
            StringBuilder sb = new StringBuilder(msgShortRead);
            sb.append(i);
            sb.append(msgReadSeparator).append(i2).append(msgShortReadEnd);
            throw new IOException(sb.toString());
        }
        return bArr;
    }

    /**
     * Returns how many files it indexed, including those in nested directories, and adds each
     * file's length to size. A path that is not a listable directory yields 0.
     */
    public final int scanDirectory(File file) {
        File[] listFiles = file.listFiles();
        if (listFiles == null) {
            return 0;
        }
        int i = 0;
        for (File file2 : listFiles) {
            // Skips null slots and files deleted since the listing was taken.
            if (file2 != null && file2.exists()) {
                if (file2.isDirectory()) {
                    int scanDirectory = scanDirectory(file2);
                    if (Log.debugEnabled) {
                        StringBuilder sb = new StringBuilder(msgDirPrefix);
                        sb.append(file2.getName()).append(msgDirCount).append(scanDirectory).append(msgDirEnd);
                        Log.debug(logTag, sb.toString());
                    }
                    i += scanDirectory;
                } else {
                    File file3 = this.directory;
                    File parentFile = file2.getParentFile();
                    String str = null;
                    // Subdirectory names are the hex-encoded bytes of the entry's subdirectory key
                    if (parentFile != null && !file3.getName().equals(parentFile.getName()) && !StringUtils.isEmpty(parentFile.getName())) {
                        String name = parentFile.getName();
                        // A name such as "6162" gives two bytes, 0x61 and 0x62; an odd trailing
                        // character is dropped by the integer division.
                        int length = name.length() / 2;
                        byte[] bArr = new byte[length];
                        for (int i3 = 0; i3 < length; i3++) {
                            int i4 = i3 * 2;
                            bArr[i3] = Integer.valueOf(name.substring(i4, i4 + 2), 16).byteValue();
                        }
                        // The bytes become text in the platform default charset. Files directly
                        // under the root keep a null subdirectory key.
                        str = new String(bArr);
                    }
                    if (Log.debugEnabled) {
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormat);
                        String format = simpleDateFormat.format(new Date(file2.lastModified()));
                        StringBuilder sb2 = new StringBuilder(msgFilePrefix);
                        sb2.append(file2.getName()).append(msgParentSep).append(file2.getParent()).append(msgDirSeparator).append(str).append(msgModifiedSep).append(format).append(msgLengthSep).append(file2.length());
                        Log.debug(logTag, sb2.toString());
                    }
                    // FileEntry captures the file's length and timestamp now, so the amount added
                    // to size matches the file as it is when scanned.
                    FileEntry fileEntry = new FileEntry(file2, str);
                    this.entries.put(file2.getName(), fileEntry);
                    this.size += fileEntry.length;
                    i++;
                }
            }
        }
        return i;
    }

    /**
     * Resolves where a cache file lives. With no subdirectory key it is placed directly under the
     * root. Otherwise it goes in a child directory named from the key's bytes through toHexString,
     * which is created on demand.
     */
    public final File fileFor(String str, String str2) {
        String str3 = null;
        if (StringUtils.isEmpty(str)) {
            // Only entered when flowState differs from its initial value
            if ((flowState ^ 0x2708) != 0) {
                while (true) {
                    int state = flowState;
                    int i = state + 26;
                    if (i != 45) {
                        if (i != 216) {
                            if (i != 333) {
                                continue;
                            }
                            while (true) {
                                flowState = (flowState * 72 ^ 0x4fd) * 51;
                            }
                        }
                        while (true) {
                            flowState = (flowState ^ 0xbe1) * 53;
                        }
                    }
                    flowState = state >> 25;
                }
            }
        } else {
            str3 = SessionProvider.toHexString(str.getBytes());
        }
        if (str3 == null) {
            return new File(this.directory, str2);
        }
        File file = new File(this.directory, str3);
        // mkdir reports failure by returning false, so the catch only handles errors that are
        // thrown, such as a SecurityException.
        if (!file.exists()) {
            try {
                file.mkdir();
                return new File(file, str2);
            } catch (Throwable th) {
                Log.error(logTag, msgMkdirFailed, th);
                return new File(this.directory, str2);
            }
        } else if (file.isDirectory()) {
            return new File(file, str2);
        } else {
            // A plain file already holds the subdirectory name, so the data falls back to the root
            // directory instead.
            Log.error(logTag, msgNotDirectory, file);
            return new File(this.directory, str2);
        }
    }

    /**
     * Writes bArr under a name derived from key str, optionally inside the subdirectory for str2.
     * It returns the file name to use with get and remove, or null if writing failed. It must be
     * called off the main thread.
     */
    public final synchronized String put(String str, byte[] bArr, String str2) {
        if (Log.debugEnabled) {
            Log.debug(logTag, msgPutStart, Thread.currentThread().getName(), str, Boolean.valueOf(Looper.myLooper() != Looper.getMainLooper()));
        }
        // Runs on every call, whereas the thread name above is only logged in debug mode.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException(msgMainThread);
        }
        int length = bArr.length;
        if (length > this.maxEntrySize) {
            this.maxEntrySize = length;
        }
        // For example, with size 5,000,000 and 300,000 new bytes, 5,300,000 exceeds 5,242,880, so
        // eviction starts without a free-space check.
        boolean z = this.size + ((long) length) > ((long) this.maxSize);
        Log.debug(logTag, msgOverLimit, Boolean.valueOf(z));
        boolean evict = z;
        if (!evict) {
            long j = this.size;
            // If the total fits, eviction can still be forced when the volume has less free space
            // than the data needs.
            long freeSpace = FileSystemUtils.getFreeSpace(this.directory);
            boolean z2 = ((long) length) > freeSpace;
            Log.debug(logTag, msgSpaceCheck, Long.valueOf(j), Long.valueOf(freeSpace), Boolean.valueOf(z2));
            if (!z2) {
                Log.debug(logTag, msgNoEvict);
            }
            evict = z2;
        }
        if (evict) {
            Log.debug(logTag, msgEvictStart);
            long j2 = this.size;
            long elapsedRealtime = SystemClock.elapsedRealtime();
            ArrayList arrayList = new ArrayList(this.entries.values());
            // Eviction works on a sorted copy of the index, so removing entries from the map
            // inside the loop does not disturb iteration.
            Collections.sort(arrayList, new TimestampComparator(this));
            // Delete entries in comparator order until the new data fits
            int i = 0;
            for (Object entry : arrayList) {
                FileEntry fileEntry = (FileEntry) entry;
                File fileFor = fileFor(fileEntry.subdirectory, fileEntry.fileName);
                long length2 = fileFor.length();
                if (fileFor.delete()) {
                    // The guard keeps size from going negative when a file grew or shrank after it
                    // was indexed.
                    if (this.size >= length2) {
                        this.size -= length2;
                    }
                } else {
                    StringBuilder sb = new StringBuilder(msgEvictFailed);
                    Log.warn(logTag, sb.append(fileFor.getName()).toString());
                }
                // The entry leaves the index even when deletion failed, so the file stays on disk
                // untracked.
                this.entries.remove(fileEntry.fileName);
                i++;
                // Stops as soon as the new data fits strictly under the limit. If it never fits,
                // every indexed entry is evicted.
                if (this.size + length < ((long) this.maxSize)) {
                    break;
                }
            }
            if (Log.debugEnabled) {
                long a = FileSystemUtils.getFreeSpace(this.directory);
                StringBuilder sb2 = new StringBuilder(msgEvictedCount);
                Log.debug(logTag, sb2.append(i).append(msgEvictTime).append(SystemClock.elapsedRealtime() - elapsedRealtime).append(msgFreedBytes).append(this.size - j2).append(msgFreeTotal).append(a).toString());
            }
        }
        long a2 = FileSystemUtils.getFreeSpace(this.directory);
        // Low space here is only logged; the write below is still attempted and may fail with an
        // IOException.
        if (a2 < bArr.length) {
            Log.critical(logTag, msgNoSpace, Long.valueOf(a2), Integer.valueOf(bArr.length));
        }
        String str3 = null;
        if (StringUtils.isEmpty(str3)) {
            // Hashes each half of the key separately. For "abcd", "ab" hashes to 3105 and "cd" to
            // 3169, giving the name "31053169". An odd length puts the extra character in the
            // second half, and negative hashes add a minus sign.
            int length3 = str.length() / 2;
            str3 = String.valueOf(str.substring(0, length3).hashCode()) + String.valueOf(str.substring(length3).hashCode());
        }
        File fileFor2 = fileFor(str2, str3);
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(fileFor2, !StringUtils.isEmpty(null));
            BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
            bufferedOutputStream.write(bArr);
            bufferedOutputStream.flush();
            bufferedOutputStream.close();
            FileEntry fileEntry2 = new FileEntry(fileFor2, str2);
            // Rewriting the same key and subdirectory lands on the same path and replaces the map
            // entry. The old length is subtracted only when the subdirectory matches, so size
            // counts the file once.
            FileEntry replaced = (FileEntry) this.entries.put(fileFor2.getName(), fileEntry2);
            if (replaced != null && StringUtils.safeEquals(replaced.subdirectory, str2)) {
                this.size -= replaced.length;
            }
            this.size += fileEntry2.length;
            return fileEntry2.fileName;
        } catch (IOException e) {
            // A partial file is deleted so that no unindexed data is left behind, and null tells
            // the caller nothing was stored.
            Log.error(logTag, msgWriteError, new Object[]{e});
            if (!fileFor2.delete()) {
                StringBuilder sb3 = new StringBuilder(msgDeleteFailed);
                Log.warn(logTag, sb3.append(fileFor2.getAbsolutePath()).toString());
            }
            return null;
        }
    }

    /**
     * str is the file name returned by put. The index entry is dropped first, and size shrinks
     * only if the file is actually deleted.
     */
    public final synchronized void remove(String str) {
        if (Log.debugEnabled) {
            StringBuilder sb = new StringBuilder(msgRemoveKey);
            Log.debug(logTag, sb.append(str).append(msgKeySep).append(str).toString());
        }
        CacheEntry cacheEntry = (CacheEntry) this.entries.remove(str);
        if (cacheEntry != null) {
            if (Log.debugEnabled) {
                StringBuilder sb2 = new StringBuilder(msgRemoveStart);
                Log.debug(logTag, sb2.append(str).toString());
            }
            FileEntry fileEntry = (FileEntry) cacheEntry;
            File fileFor = fileFor(fileEntry.subdirectory, str);
            boolean delete = fileFor.delete();
            if (delete) {
                long j = this.size;
                long j2 = fileEntry.length;
                if (j >= j2) {
                    this.size -= j2;
                }
            }
            if (Log.debugEnabled) {
                Log.debug(logTag, msgRemoveResult, fileFor.getName(), Boolean.valueOf(delete), str, Long.valueOf(this.size));
            }
        } else if (Log.debugEnabled) {
            StringBuilder sb3 = new StringBuilder(msgRemoveMissing);
            Log.info(logTag, sb3.append(str).toString());
        }
    }

    /**
     * Delivers the result through the callback while the cache lock is held. A miss or a read
     * failure calls onData with null subdirectory, null data and timestamp 0. A hit passes the
     * bytes and the file's last-modified time.
     */
    public final synchronized void get(String str, DataCallback dataCallback) {
        String str2 = msgReadError;
        CacheEntry cacheEntry = (CacheEntry) this.entries.get(str);
        if (Log.debugEnabled) {
            StringBuilder sb = new StringBuilder(msgGetStart);
            Log.debug(logTag, sb.append(str).append(msgKeySep).append(str).toString());
        }
        if (cacheEntry == null) {
            Log.debug(logTag, msgMiss);
            dataCallback.onData(str, null, null, 0L);
            return;
        }
        Log.debug(logTag, msgReading);
        File fileFor = fileFor(((FileEntry) cacheEntry).subdirectory, str);
        CountingInputStream countingInputStream = null;
        try {
            countingInputStream = new CountingInputStream(new FileInputStream(fileFor), null);
            // Reads the file's current length, less anything CountingInputStream has already
            // counted, in one call. A short read raises the IOException handled below.
            byte[] readFully = readFully(countingInputStream, (int) (fileFor.length() - CountingInputStream.getCount(countingInputStream)));
            dataCallback.onData(str, ((FileEntry) cacheEntry).subdirectory, readFully, fileFor.lastModified());
            return;
        } catch (IOException e2) {
            // An unreadable file is dropped from the index and disk through remove, which takes
            // the same lock again since intrinsic locks are reentrant. Control then reaches the
            // null callback after the try.
            Log.error(logTag, str2 + fileFor.getAbsolutePath(), new Object[]{e2});
            remove(str);
        } catch (Throwable th) {
            // Only entered when flowState differs from its initial value
            if (countingInputStream != null && flowState <= 9991) {
                while (true) {
                    int state = flowState;
                    int i = state + 52;
                    if (i != 2) {
                        if (i != 103) {
                            continue;
                        }
                        flowState = state % 67 + state + state;
                        continue;
                    }
                    flowState = state % 27 % 41;
                }
            }
            throw th;
        } finally {
            // Close errors are ignored, so they cannot replace the result already delivered or the
            // exception being raised.
            if (countingInputStream != null) {
                try {
                    countingInputStream.close();
                } catch (IOException e) {
                }
            }
        }
        dataCallback.onData(str, null, null, 0L);
    }
}
