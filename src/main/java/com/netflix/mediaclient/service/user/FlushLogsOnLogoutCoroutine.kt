/*
 * Wraps a single suspend call that flushes the user agent's log agent, so a logout path can await
 * the flush without failing on it.
 */
package com.netflix.mediaclient.service.user

import com.netflix.mediaclient.Log

/** Flushes logs on logout */
class FlushLogsOnLogoutCoroutine(private val userAgent: UserAgentImpl) {

  /**
   * Flushes the log agent. A failure is logged and not rethrown.
   */
  suspend fun run() {
    // Any Throwable, errors included, is caught and only logged at debug level, so a flush failure
    // never reaches the caller.
    try {
      userAgent.logAgent.flush()
    } catch (e: Throwable) {
      Log.debug(logTag, e, flushLogsErrorMessage)
    }
  }

  companion object {
    private lateinit var flushLogsErrorMessage: String
    private lateinit var logTag: String
    private lateinit var illegalStateMessage: String

    private fun initStrings(override: Boolean) {
      if (override) initStrings(false)
      flushLogsErrorMessage = StringDecoder.decode("")
      logTag = StringDecoder.decode("")
      illegalStateMessage = StringDecoder.decode("")
    }

    init {
      initStrings(false)
    }
  }
}
