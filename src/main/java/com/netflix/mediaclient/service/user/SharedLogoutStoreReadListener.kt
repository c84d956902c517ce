/*
 * Decides from a shared logout store blob whether this app must sign out. isResponseValid accepts
 * only a blob written by another package. onNgpStoreReadDone compares the blob's sign-out time
 * with the one kept in local preferences and clears the preferences when the blob's time is newer.
 * It then calls onDone with the decision.
 */
package com.netflix.mediaclient.service.user

import com.netflix.mediaclient.Log
import com.netflix.mediaclient.util.PrefUtils
import com.netflix.nfgsdk.internal.storage.NgpStoreApi

/**
 * Shared Logout store read listener.
 */
class SharedLogoutStoreReadListener
constructor(
    private val userAgent: UserAgentImpl,
    private val onDone: (Boolean) -> Unit
) : NgpStoreApi.NgpStoreReadListener<NgpStoreApi.LogoutStoreBlob> {

  // Rejects null and any blob whose writer is this app's own package name, so the app's own writes
  // are not treated as a sign-out from elsewhere.
  override fun isResponseValid(logoutStore: NgpStoreApi.LogoutStoreBlob?): Boolean =
      logoutStore != null && userAgent.context.packageName != logoutStore.writer

  override fun onNgpStoreReadDone(logoutStore: NgpStoreApi.LogoutStoreBlob?) {
      val context = userAgent.context
      val previousTime =
          PrefUtils.getLong(context, sharedSignOutTimeKey, 0L)
      Log.info(
          sharedLogoutTag,
          readDoneMessage,
          context.packageName, logoutStore, previousTime
      )

      val sharedLogoutTime = (logoutStore?.sharedSignOutTime) ?: 0L
      // Example: a stored time of 1000 and a blob time of 2000 signs out. A stored time of 2000
      // with a blob time of 2000, or any blob time of 0, does not.
      val shouldSignOut = logoutStore != null && sharedLogoutTime > 0 && previousTime < sharedLogoutTime
      if (shouldSignOut) {
        Log.info(
            sharedLogoutTag,
            signingOutMessage, context.packageName
        )
        // Cleared first, so the sign-out time kept below outlives the clear
        PrefUtils.clear(context)
        // Stores the local clock, not the blob's time. A later blob must carry a time beyond this
        // value to trigger another sign-out.
        PrefUtils.putLong(
            context,
            sharedSignOutTimeKey,
            System.currentTimeMillis()
        )
      } else {
        Log.verbose(logTag, userAgent.context.packageName + notSignedOutMessage)
      }
        onDone(shouldSignOut)
  }


  companion object {
    private lateinit var readDoneMessage: String
    private lateinit var notSignedOutMessage: String
    private lateinit var signingOutMessage: String
    private lateinit var sharedLogoutTag: String
    private lateinit var sharedSignOutTimeKey: String
    private lateinit var logTag: String

    private fun initStrings(override: Boolean) {
      if (override) initStrings(false)
      readDoneMessage = StringDecoder.decode("")
      notSignedOutMessage = StringDecoder.decode("")
      signingOutMessage = StringDecoder.decode("")
      sharedLogoutTag = StringDecoder.decode("")
      logTag = StringDecoder.decode("")
      sharedSignOutTimeKey = StringDecoder.decode("")
    }

    init {
      initStrings(false)
    }
  }

}
