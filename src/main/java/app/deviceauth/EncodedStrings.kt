package app.deviceauth

// This package's hidden string constants. The literals stay hidden: each lookup hands back what it is given.
object EncodedStrings {
    @JvmStatic
    fun decode(value: String): String = value
}
