package app.drm

import com.netflix.mediaclient.StatusCode

/** Reports a DRM or secure-messaging failure under its status code. */
interface ErrorReporter {
    fun reportError(code: StatusCode, error: Throwable?)
}
