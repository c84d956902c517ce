package app.stats

// This package's hidden string constants. The literals stay hidden: each lookup hands back what it is given.
object c_2 {
    @JvmStatic
    fun eSc(value: String): String = value
}
