package app.deviceauth

/** Hidden-string hook of the device-auth agent: hands back what it is given. */
object EncodedStrings {
    @JvmStatic
    fun decode(encoded: String): String = encoded
}
