package zenvadex.sync

// This package's hidden string constants. The literals stay hidden: each lookup hands back what it is given.
object h_2 {
    @JvmStatic
    fun vqZ(value: String): String = value
}
