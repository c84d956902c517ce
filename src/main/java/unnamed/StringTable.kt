package unnamed

/**
 * The table of the SDK's hidden strings, read by index or decoded from an encoded literal.
 * The strings stay hidden: a lookup by index gives "", and a decode gives back what it is given.
 */
object StringTable {
    @JvmStatic fun get(index: Int): String = ""
    @JvmStatic fun getString(index: Int): String = ""
    @JvmStatic fun lookup(index: Int): String = ""
    @JvmStatic fun entry(index: Int): String = ""
    @JvmStatic fun stringAt(index: Int): String = ""
    @JvmStatic fun text(index: Int): String = ""
    @JvmStatic fun decode(encoded: String): String = encoded
    @JvmStatic fun decryptString(encoded: String): String = encoded
}
