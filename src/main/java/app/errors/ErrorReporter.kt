package app.errors

/**
 * Reports exceptions the SDK handled but wants known.
 */
interface ErrorReporter {
    fun logHandledException(throwable: Throwable)
}
