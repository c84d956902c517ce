package com.netflix.mediaclient.service.user

import com.netflix.mediaclient.Log
import com.netflix.mediaclient.android.app.Status
import app.lifecycle.StatusCodes
import logout.LogoutRequestCallback

/**
 * Callback for client side log out. Once the logout request is done it clears the in-progress
 * flag, completes the logout in the user agent and reports success to the callback.
 */
class ClientLogoutCallback
constructor(
    private val userAgent: UserAgentImpl,
    private val logoutReason: UserAgent.LogoutReason,
    private val callback: UserAgentCallback?
) : LogoutRequestCallback {

  override fun onLogoutRequestDone(accountId: String?, res: Status) {
    userAgent.logoutInProgress.set(false)

    if (res.isSuccess()) {
      Log.debug(logTag, logoutDoneMessage)
    } else {
      Log.error(logTag, logoutFailedMessage)
    }
    userAgent.handleLogout(logoutReason)
    callback?.let { it.onLogoutComplete(StatusCodes.OK, null) }
  }

  companion object {
    private lateinit var resultNullMessage: String
    private lateinit var logTag: String
    private lateinit var logoutFailedMessage: String
    private lateinit var logoutDoneMessage: String
    private lateinit var logoutStatusNullMessage: String

    private fun initStrings(override: Boolean) {
      if (override) initStrings(false)
      resultNullMessage = StringDecoder.decode("")
      logTag = StringDecoder.decode("")
      logoutFailedMessage = StringDecoder.decode("")
      logoutStatusNullMessage = StringDecoder.decode("")
      logoutDoneMessage = StringDecoder.decode("")
    }

    init {
      initStrings(false)
    }
  }
}
