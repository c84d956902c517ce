/*
 * Provides a static check that the caller is running on the thread named by expectedThread. Its
 * message parts are set once from the companion's init.
 */
package app.guard

/**
 * Enforces execution on a specific expected thread.
 */
abstract class ThreadGuard {

    companion object {
        private lateinit var threadLabel: String
        private lateinit var messagePrefix: String
        private lateinit var expectedThread: String
        private lateinit var messageSuffix: String

        init {
            initStrings(false)
        }

        fun assertOnExpectedThread() {
            val expected = expectedThread
            val current = Thread.currentThread().name

            // Only thread names are compared, so any thread with the expected name passes. On a
            // mismatch, the IllegalStateException message is messagePrefix, then the current
            // thread name, then messageSuffix.
            if (expected != current) {
                throw IllegalStateException(
                    StringBuilder(messagePrefix)
                        .append(Thread.currentThread().name)
                        .append(messageSuffix)
                        .toString()
                )
            }
        }

        fun initStrings(reinit: Boolean) {
            if (reinit) {
                initStrings(false)
            }
            threadLabel = StringDecoder.decode("")
            messagePrefix = StringDecoder.decode("")
            expectedThread = StringDecoder.decode("")
            messageSuffix = StringDecoder.decode("")
        }
    }
}
