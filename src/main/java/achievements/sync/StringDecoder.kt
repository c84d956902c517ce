package achievements.sync

// This package's hidden string constants. The literals stay hidden: each lookup hands back what it is given.
object StringDecoder {
    @JvmStatic
    fun decode(value: String): String = value
}
