package unnamed

/** The encoded literals of the hidden string table, by index; they stay hidden (""). */
object _u6e8u6e6u6e4 {
    @JvmStatic fun `_۟ۦۥ`(index: Int): String = ""
}
