/*
 * Awaits the controller's platform status while holding its session mutex, serializing it with
 * other holders.
 */
package app.access

import e0.AccessController
import kotlinx.coroutines.sync.withLock

class RefreshAccessTask(private val controller: AccessController) {

    suspend fun run() {
        controller.sessionMutex.withLock {
            controller.awaitPlatformStatus()
        }
    }
}
