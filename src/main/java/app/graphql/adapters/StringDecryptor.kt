package app.graphql.adapters

/** Hidden-string decoder of the alert adapters: gives back what it is given. */
object StringDecryptor {
    @JvmField
    var key = 0

    @JvmStatic
    fun decryptString(encoded: String): String = encoded
}
