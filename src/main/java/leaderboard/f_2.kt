package leaderboard

// This package's hidden string constants. The literals stay hidden: each lookup hands back what it is given.
object f_2 {
    @JvmStatic
    fun vBS(value: String): String = value
}
