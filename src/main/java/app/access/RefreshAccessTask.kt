package app.access

import kotlinx.coroutines.sync.withLock

class RefreshAccessTask(private val controller: AccessController) {

    suspend fun run() {
        controller.sessionMutex.withLock {
            controller.awaitPlatformStatus()
        }
    }
}
