package com.netflix.mediaclient.service.user

import android.content.Context
import com.netflix.mediaclient.service.msl.MSLUserCredentialRegistry
import com.netflix.mediaclient.util.PrefUtils
import userauth.MslUserToken

/**
 * The session's profile storage and MSL user: the profile stored as the one to use (kept in the
 * preferences, so it outlives the process) and the active profile the session's requests are sent
 * as, whose user-ID token the MSL store keeps under its guid. Both unset while signed out.
 */
class UserCredentialRegistry(private val context: Context) : MSLUserCredentialRegistry {

    /** The profile the session's requests are sent as. */
    @Volatile
    var activeGuid: String? = null

    /** The profile stored as the one to use. */
    val profileGuid: String?
        get() = PrefUtils.getString(context, profileGuidPrefKey, null)

    /** Stores the profile to use; null forgets it. */
    fun update(guid: String?) {
        if (guid == null) {
            PrefUtils.remove(context, profileGuidPrefKey)
        } else {
            PrefUtils.putString(context, profileGuidPrefKey, guid)
        }
    }

    override fun getUserId(): String? = activeGuid

    /** No fresh authentication data: the MSL store holds the profile's user-ID token. */
    override fun getUserToken(): MslUserToken? = null

    private companion object {
        val profileGuidPrefKey = StringDecoder.decode("")
    }
}
