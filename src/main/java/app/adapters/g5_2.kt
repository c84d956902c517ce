package app.adapters

/** Hidden-string decoder of the fragment adapters: gives back what it is given. */
object g5_2 {
    @JvmStatic
    fun Otc(encoded: String): String = encoded
}
