/*
 * Supplies a coroutine exception handler that passes every uncaught exception, with a fixed tag
 * and message, to the app's Log.
 */
package com.netflix.mediaclient.ui.identity

import com.netflix.mediaclient.Log
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class IdentityExceptionHandler(key: CoroutineContext.Key<CoroutineExceptionHandler>): AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    companion object {
        private val logTag = IdentityFragment.decodeString("")
        private val logMessage = IdentityFragment.decodeString("")
    }

    /**
     * The context is ignored, and the exception is not rethrown from here.
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Log.b(logTag, logMessage, exception)
    }
}
