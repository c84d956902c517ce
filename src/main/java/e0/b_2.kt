package e0

// This package's hidden string constants. The literals stay hidden: each lookup hands back what it is given.
object b_2 {
    @JvmStatic
    fun eNE(value: String): String = value
}
