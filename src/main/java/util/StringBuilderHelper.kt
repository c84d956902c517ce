package util

/** Ends a toString: appends the last value and the closing character, and builds the string. */
object StringBuilderHelper {
    @JvmStatic
    fun appendAndBuild(builder: StringBuilder, value: Any?, end: Char): String =
        builder.append(value).append(end).toString()
}
