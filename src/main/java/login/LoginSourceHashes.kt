package login

/**
 * The hash a login source adds to the login parameters' hash code; a source is given by its number.
 */
object LoginSourceHashes {
    @JvmStatic
    fun hashOf(loginSource: Int): Int = loginSource.hashCode()
}
