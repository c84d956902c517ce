/*
 * Holds one ErrorReporter for the process; get and getInstance both return it.
 */
package app.errors

/**
 * The process's one [ErrorReporter].
 */
object ErrorReporterProvider {

    private val reporter = ErrorReporter()

    @JvmStatic
    fun get(): ErrorReporter = reporter

    @JvmStatic
    fun getInstance(): ErrorReporter = reporter
}
