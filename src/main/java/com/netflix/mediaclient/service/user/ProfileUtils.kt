package com.netflix.mediaclient.service.user

import android.content.Context
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile
import com.netflix.mediaclient.util.PrefUtils
import org.json.JSONArray
import java.util.UUID

/**
 * Checks on a profile's state. A profile without a handle is incomplete: the screens send it
 * through handle creation.
 */
object ProfileUtils {

    @JvmStatic
    fun isIncomplete(profile: UserProfile?): Boolean = profile != null && profile.fullHandle.isNullOrEmpty()

    /** True when the selected profile must go through handle creation. */
    @JvmStatic
    fun isCreationFlowRequired(profile: UserProfile): Boolean = isIncomplete(profile)

    /** True when the selected profile goes on to the handle flow. */
    @JvmStatic
    fun isProfileValid(profile: UserProfile): Boolean = isIncomplete(profile)

    /** True when the current profile has to be selected again to get a handle. */
    @JvmStatic
    fun requiresProfileSelection(profile: UserProfile): Boolean = isIncomplete(profile)

    /** The profiles stored as a JSON array; null when there is nothing to read. */
    @JvmStatic
    fun parseProfiles(json: String?): MutableList<UserProfile>? {
        if (json.isNullOrEmpty()) {
            return null
        }
        val array = JSONArray(json)
        val profiles = ArrayList<UserProfile>(array.length())
        for (i in 0 until array.length()) {
            profiles.add(StoredUserProfile(array.getJSONObject(i)))
        }
        return profiles
    }

    /** Stores the profiles as the JSON array [parseProfiles] reads. */
    @JvmStatic
    fun saveProfiles(context: Context, profiles: List<UserProfile>?) {
        val array = JSONArray()
        profiles?.forEach { profile ->
            array.put(if (profile is StoredUserProfile) profile.toJson() else StoredUserProfile.toJson(profile))
        }
        PrefUtils.putString(context, profilesPrefKey, array.toString())
    }

    /** This installation's id for the session: made once, then kept in the preferences. */
    @JvmStatic
    @Synchronized
    fun getUniqueId(context: Context): String {
        val stored = PrefUtils.getString(context, uniqueIdPrefKey, null)
        if (!stored.isNullOrEmpty()) {
            return stored
        }
        val id = UUID.randomUUID().toString()
        PrefUtils.putString(context, uniqueIdPrefKey, id)
        return id
    }

    /** Hands a login's result, with the signed-in user's id, to [callback]. */
    @JvmStatic
    fun reportLoginResult(context: Context, status: Status, userId: String?, callback: UserAgentCallback?) {
        callback?.onLoginComplete(status, userId)
    }

    private val profilesPrefKey = StringDecoder.decode("")
    private val uniqueIdPrefKey = StringDecoder.decode("")
}
