package app.hash

/** Ends a toString() text: appends the last value and the closing character. */
object JsonFormatter {
    @JvmStatic
    fun format(builder: StringBuilder, value: Int, closing: Char): String = builder.append(value).append(closing).toString()
}
