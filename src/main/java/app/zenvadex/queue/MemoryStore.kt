/*
 * Keeps an insertion-ordered map from string keys to nullable values for coroutines to share. Each
 * accessor takes the one Mutex before it touches the map and releases it in a finally block, so a
 * throwing read or write still frees the lock.
 */
package app.zenvadex.queue

import kotlinx.coroutines.sync.Mutex

class MemoryStore {
    /**
     * A LinkedHashMap keeps keys in first-insertion order, and putting an existing key replaces
     * its value without moving it.
     */
    val entries = LinkedHashMap<String, Any?>()
    /**
     * A kotlinx Mutex is not reentrant, so a method here must not call another locking method
     * while it holds the lock.
     */
    val lock = Mutex()

    suspend fun put(key: String, value: Any?) {
        lock.lock()
        try {
            entries[key] = value
        } finally {
            lock.unlock()
        }
    }

    suspend fun get(key: String): Any? {
        lock.lock()
        try {
            return entries[key]
        } finally {
            lock.unlock()
        }
    }

    /**
     * This does the same lookup as get. A missing key and a key stored with null both return null.
     */
    suspend fun peek(key: String): Any? {
        lock.lock()
        try {
            return entries[key]
        } finally {
            lock.unlock()
        }
    }

    suspend fun keys(): Set<String> {
        lock.lock()
        try {
            // The key set is copied so that the caller's snapshot stays fixed after the lock is
            // released.
            return entries.keys.toSet()
        } finally {
            lock.unlock()
        }
    }

    suspend fun size(): Int {
        lock.lock()
        try {
            return entries.size
        } finally {
            lock.unlock()
        }
    }

    suspend fun remove(key: String): Any? {
        lock.lock()
        try {
            return entries.remove(key)
        } finally {
            lock.unlock()
        }
    }

    companion object {
        @JvmField
        var counter = 7303

        internal var illegalStateMessage = ""

        init {
            initMessages(false)
        }

        fun initMessages(z: Boolean) {
            if (z) {
                initMessages(false)
            }
            illegalStateMessage = AccessController.decode("")
        }
    }
}
