package unnamed

/** The encoded literals of the hidden string table, by index; they stay hidden (""). */
object ResourceLookup {
    @JvmStatic fun string(index: Int): String = ""
    @JvmStatic fun encodedString(index: Int): String = ""
}
