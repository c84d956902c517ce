/*
 * Handles the end of a password login. It logs the status, passes the status, the session user's
 * guid and the optional callback to ProfileUtils.reportLoginResult, and then notifies the
 * listeners through the main handler if a user is logged in.
 */
package com.netflix.mediaclient.service.user

import com.netflix.mediaclient.Log
import com.netflix.mediaclient.android.app.Status

class PasswordLoginCallback
constructor(private val userAgent: UserAgentImpl, private val callback: UserAgentCallback?) :
    LoginWorkflowCallback {

  override fun onPasswordLoginComplete(status: Status) {
    Log.debug(logTag, loginResultPrefix + status)
    // The guid is passed even when it is null; the check below reads it again from the session.
    ProfileUtils.reportLoginResult(userAgent.context, status, userAgent.session.user?.userGuid, callback)

    // Notifies the status listeners once a user is logged in
    if (status.isSuccess && userAgent.session.user?.userGuid != null) {
      userAgent.listeners.let { UserStatusNotifier.notifyLoggedIn(userAgent.mainHandler, it) }
    }
  }

  companion object {
    private lateinit var logTag: String
    private lateinit var statusNullMessage: String
    private lateinit var loginResultPrefix: String

    private fun initStrings(override: Boolean) {
      if (override) initStrings(false)
      logTag = StringDecoder.decode("")
      statusNullMessage = StringDecoder.decode("")
      loginResultPrefix = StringDecoder.decode("")
    }

    init {
      initStrings(false)
    }
  }
}
