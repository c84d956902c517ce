package app.errors

import com.netflix.mediaclient.Log

/**
 * Hands out the one [ErrorReporter]; by default it writes the exception to the log.
 */
object ErrorReporterProvider {

    @JvmStatic
    var reporter: ErrorReporter = object : ErrorReporter {
        override fun logHandledException(throwable: Throwable) {
            Log.e(ErrorReporter::class.java.simpleName, throwable.toString(), throwable)
        }
    }

    @JvmStatic
    fun get(): ErrorReporter = reporter

    @JvmStatic
    fun getInstance(): ErrorReporter = reporter

    @JvmStatic
    fun errorReporter(): ErrorReporter = reporter
}
