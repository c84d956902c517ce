package app.drm

import app.lifecycle.CodeOnlyStatus

/** Reports failures and maps a DRM exception to the status the agents finish with (ErrorMapper). */
interface RetryPolicy : ErrorReporter {
    fun mapException(error: Throwable): CodeOnlyStatus
}
