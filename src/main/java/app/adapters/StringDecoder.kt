package app.adapters

/** Hidden-string decoder of this package's classes: gives back what it is given. */
object StringDecoder {
    @JvmStatic
    fun decodeString(encoded: String): String = encoded
}
