package com.netflix.mediaclient.util

import java.io.File

/**
 * File-system helpers of the disk cache.
 */
object FileSystemUtils {

    /**
     * Bytes free for this process on the volume holding the given path (the nearest existing
     * folder above it when it does not exist yet).
     */
    @JvmStatic
    fun getFreeSpace(path: File): Long {
        var existing: File? = path.absoluteFile
        while (existing != null && !existing.exists()) {
            existing = existing.parentFile
        }
        return existing?.usableSpace ?: 0L
    }
}
