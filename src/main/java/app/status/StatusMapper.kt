package app.status

import app.lifecycle.MessageStatus
import com.netflix.mediaclient.StatusCode
import com.netflix.mediaclient.android.app.Status

/**
 * Turns the type and code of a server's error answer into a [Status].
 */
object StatusMapper {

    /**
     * The status of the error: the [StatusCode] whose value the error code gives, or
     * [StatusCode.GENERIC_ERROR] when the code names none (or isn't a number). The error type is kept
     * as the status's message, not shown to the player.
     */
    @JvmStatic
    fun map(errorType: String?, errorCode: String?): Status {
        val value = errorCode?.trim()?.toIntOrNull()
        val code = StatusCode.values().firstOrNull { value != null && it.value == value } ?: StatusCode.GENERIC_ERROR
        val status = MessageStatus(code)
        status.message = errorType
        return status
    }
}
