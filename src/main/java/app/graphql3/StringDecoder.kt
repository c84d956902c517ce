package app.graphql3

/** Hidden-string decoder of this package's classes: gives back what it is given. */
object StringDecoder {
    @JvmStatic
    fun decode(encoded: String): String = encoded
}
