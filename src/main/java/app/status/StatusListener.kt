package app.status

import app.errors.ErrorResponse
import com.netflix.mediaclient.android.app.Status

/**
 * Told how a request to the server ended: with the [Status] of an answer, or with the server's
 * error answer (null when no answer came).
 */
interface StatusListener {
    fun onStatus(status: Status)

    fun onErrorResponse(response: ErrorResponse?)
}
