package app.util

/** Argument checks of the generated adapters: a value that must be present. */
object ValueChecker {
    /** Fails with a NullPointerException when the value is absent; otherwise does nothing. */
    @JvmStatic
    fun check(value: Any?) {
        if (value == null) throw NullPointerException()
    }

    /** Same check as [check], for non-null parameters. */
    @JvmStatic
    fun nonNull(value: Any?) {
        check(value)
    }
}
