package app.adapters

/** Hidden-string decoder of this package's classes: gives back what it is given. */
object StringDecoder {
    @JvmStatic
    fun decodeString(encoded: String): String = encoded

    /** Ends a toString() text: appends the last value and the closing character. */
    @JvmStatic
    fun appendPair(builder: StringBuilder, value: Any?, end: Char): String = builder.appendPair(value, end)
}
