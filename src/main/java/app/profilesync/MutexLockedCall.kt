/*
 * Runs ProfileSyncManager.syncProfile for the given manager while holding its mutex, so concurrent
 * invocations sync one at a time.
 */
package app.profilesync

internal class MutexLockedCall internal constructor(outer: ProfileSyncManager?) {

    private val outer: ProfileSyncManager? = outer

    suspend fun invokeSuspend() {
        val mutex = outer!!.mutex
        mutex.lock()
        try {
            ProfileSyncManager.syncProfile(outer)
        } finally {
            mutex.unlock()
        }
    }
}
