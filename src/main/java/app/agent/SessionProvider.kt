package app.agent

/**
 * String holder of this package: hands back the string it is given.
 */
object SessionProvider {

    @JvmStatic
    fun decode(s: String): String = s
}
