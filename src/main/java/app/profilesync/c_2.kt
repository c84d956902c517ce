package app.profilesync

// This package's hidden string constants. The literals stay hidden: each lookup hands back what it is given.
object c_2 {
    @JvmStatic
    fun veQ(value: String): String = value
}
