package app.zenvadex

/**
 * A cloud-save request's outcome that carries only its status (and the error's description).
 */
class SyncResult(status: SyncAction, errorDescription: String? = null) : StatusResult(status, errorDescription) {

    companion object {
        @JvmField
        var stringSeed = 2972

        /** The package's hidden strings stay hidden: hands back what it is given. */
        @JvmStatic
        fun decodeString(value: String): String = value
    }
}
