package app.autohandle

// This package's hidden string constants. The literals stay hidden: each lookup hands back what it is given.
object h_2 {
    @JvmStatic
    fun eAZ(value: String): String = value
}
