package app.graphql.adapters

/**
 * The hidden strings of the response adapters: a lookup by index gives "", a decode gives back
 * what it is given. The guard fields are set by the adapters before their field names are read.
 */
object StringTable {
    @JvmField
    var key = 0

    @JvmField
    var seed = 0

    @JvmField
    var scrambleState = 0

    @JvmStatic
    fun getString(index: Int): String = ""

    @JvmStatic
    fun decode(encoded: String): String = encoded

    @JvmStatic
    fun decryptString(encoded: String): String = encoded
}
