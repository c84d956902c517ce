/*
 * Records one cache file's name, length and last-modified time as they were when the entry was
 * created, plus the subdirectory key it was filed under. Later changes to the file on disk are not
 * reflected.
 */
package cache;

import java.io.File;

public final class FileEntry implements CacheEntry {
    static String msgDirLabel;
    static String msgEnd;
    static String msgFileName;
    static String msgModified;
    static String msgSizeLabel;
    public final String fileName;
    public final long length;
    public final long lastModified;
    public final String subdirectory;

    static {
        initStrings(false);
    }

    public FileEntry(File file, String str) {
        this.fileName = file.getName();
        this.lastModified = file.lastModified();
        this.length = file.length();
        this.subdirectory = str;
    }

    /**
     * Sets the labels used by toString; true repeats the pass.
     */
    public static void initStrings(boolean z) {
        if (z) {
            initStrings(false);
        }
        msgFileName = CountingInputStream.decodeString("");
        msgDirLabel = CountingInputStream.decodeString("");
        msgSizeLabel = CountingInputStream.decodeString("");
        msgEnd = CountingInputStream.decodeString("");
        msgModified = CountingInputStream.decodeString("");
    }

    /**
     * Joins the name, timestamp, length and subdirectory key, each after its label.
     */
    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder(msgFileName);
        sb.append(this.fileName);
        sb.append(msgModified).append(this.lastModified);
        sb.append(msgSizeLabel).append(this.length);
        sb.append(msgDirLabel).append(this.subdirectory);
        sb.append(msgEnd);
        return sb.toString();
    }
}
