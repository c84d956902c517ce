package app.achievements.query

// This package's hidden string constants. The literals stay hidden: each lookup hands back what it is given.
object i_2 {
    @JvmStatic
    fun vBf(value: String): String = value
}
