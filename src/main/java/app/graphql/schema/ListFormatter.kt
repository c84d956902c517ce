package app.graphql.schema

/** Ends a toString() text: appends the last value and the closing character. */
object ListFormatter {
    @JvmStatic
    fun appendPair(builder: StringBuilder, value: Any?, end: Char): String = builder.append(value).append(end).toString()

    @JvmStatic
    fun appendAndBuild(builder: StringBuilder, value: Any?, end: Char): String = appendPair(builder, value, end)
}
