package app.graphql.adapters

/** Hidden-string decoder of the fragment adapters: gives back what it is given. */
object e7 {
    @JvmField
    var KgE = 0

    @JvmStatic
    fun vfJ(encoded: String): String = encoded
}
