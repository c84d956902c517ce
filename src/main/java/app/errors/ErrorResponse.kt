package app.errors

import com.netflix.mediaclient.android.app.Status

/**
 * A server's error answer: the [status] the request ended with, the error's type and code
 * ([details]) and, for an access check, the access state the server named ([info]). Each part is
 * null when the answer didn't carry it.
 */
class ErrorResponse(
    val status: Status?,
    val details: Details?,
    val info: Info?,
) {

    /** The error's type and code as the server gave them. */
    class Details(private val type: String?, private val code: String?) {
        fun errorType(): String? = type

        fun errorCode(): String? = code
    }

    /** The key of the state the server named, with the message to show the player (if any). */
    class Info(private val stateKey: String?, private val text: String?) {
        fun key(): String? = stateKey

        fun message(): String? = text
    }
}
