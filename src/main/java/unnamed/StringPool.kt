package unnamed

/** The encoded literals of the hidden string table, by index; they stay hidden (""). */
object StringPool {
    @JvmStatic fun getString(index: Int): String = ""
    @JvmStatic fun lookup(index: Int): String = ""
}
