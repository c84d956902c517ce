package app.zenvadex.queue

// This package's hidden string constants. The literals stay hidden: each lookup hands back what it is given.
object AccessController {
    @JvmStatic
    fun decode(value: String): String = value

    @JvmStatic
    fun decodeString(value: String): String = value
}
