package agent.dispatch

/**
 * String holder of the startup agent: hands back the string it is given.
 */
object AccessHolder {

    @JvmStatic
    fun decode(s: String): String = s
}
