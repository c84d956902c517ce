package app.fetch

import app.autohandle.ErrorCode

/**
 * A handle the server suggested for the player (with the count of changes it made to reach it), or the
 * error that stopped it, with the server's message.
 */
data class SuggestedHandleResult(
    val errorCode: ErrorCode,
    val suggestedHandle: String? = null,
    val modCount: Int = 0,
    val message: String? = null,
)
