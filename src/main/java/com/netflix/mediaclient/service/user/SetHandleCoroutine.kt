/*
 * Runs three steps for a handle change in a fixed order. It keeps the fetch result, awaits a
 * profile refresh, and tells the listeners only if the session then reports a ready profile. The
 * fetch result is returned unchanged, whatever the outcome of the refresh.
 */
package com.netflix.mediaclient.service.user

import identity.SetHandleFetcher
import com.netflix.mediaclient.android.app.Status
import com.netflix.nfgsdk.internal.playeridentity.network.SetHandleRequest
import account.AccountData
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * Sets the handle, refreshes the user profiles and, if the current profile is ready, notifies the
 * user status listeners on the main thread.
 */
class SetHandleCoroutine(
    private val userAgent: UserAgentImpl,
    private val handle: String,
) {

  suspend fun run() : SetHandleRequest.Result {
    val result = SetHandleFetcher(userAgent, handle).fetch()

    // Suspends until the refresh callback fires. The data and status it receives are ignored, so a
    // failed refresh still lets run continue.
    suspendCancellableCoroutine<Unit> { cont ->
      userAgent.refreshProfiles(object :
        RefreshAccountWorkflow.RefreshAccountCallback {
        override fun onAccountDataRefreshDone(data: AccountData?, status: Status) {
          cont.resume(Unit)
        }
      })
    }

    if(userAgent.session.isProfileReady()) {
      // Listeners are invoked on the main thread, one after another, in list order.
      withContext(Dispatchers.Main) {
        for (listener in userAgent.listeners) {
          listener.onCurrentProfileReadyToUse()
        }
      }
    }

    return result
  }

  companion object {
    private lateinit var illegalStateMessage: String
    private var profileListenerIllegalStateMessage: String = ""

    private fun initStrings(override: Boolean) {
      if (override) initStrings(false)
      illegalStateMessage = StringDecoder.decode("")
      profileListenerIllegalStateMessage = StringDecoder.decode("")
    }

    init {
      initStrings(false)
    }
  }
}
