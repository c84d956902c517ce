package app.adapter

/** Hidden-string decoder of the scalar adapters: gives back what it is given. */
object StringCodec {
    @JvmStatic
    fun decode(encoded: String): String = encoded
}
