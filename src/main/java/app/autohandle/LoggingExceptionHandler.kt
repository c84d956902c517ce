/*
 * Catches any exception a coroutine running with this context element leaves unhandled and writes
 * it, with its stack trace, to the error log; nothing is rethrown or retried.
 */
package app.autohandle

import com.netflix.mediaclient.Log
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Logs what the auto-handle jobs throw.
 */
internal class LoggingExceptionHandler(key: CoroutineContext.Key<CoroutineExceptionHandler>) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Log.e(h_2.eAZ(""), h_2.eAZ(""), exception)
    }
}
