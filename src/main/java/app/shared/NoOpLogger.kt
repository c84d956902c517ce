package app.shared

import com.netflix.games.util.Logger

/**
 * Drops lambda messages; plain string messages go to the interface's default implementations.
 */
class NoOpLogger : Logger {
    override fun verbose(category: String, message: () -> Any?) {
    }

    override fun debug(category: String, message: () -> Any?) {
    }

    override fun info(category: String, message: () -> Any?) {
    }

    override fun warning(category: String, message: () -> Any?) {
    }

    override fun error(category: String, message: () -> Any?) {
    }

}
