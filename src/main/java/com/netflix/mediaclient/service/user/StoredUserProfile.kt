/*
 * Reads and writes one profile kept as a JSON object. String getters go through opt, and setters
 * put into the same object under a lock on the profile. The companion toJson writes any
 * UserProfile with the keys the getters read, so wrapping its result in a StoredUserProfile gives
 * back the same values.
 */
package com.netflix.mediaclient.service.user

import com.netflix.mediaclient.servicemgr.interface_.user.HandleConfiguration
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile
import org.json.JSONObject

/**
 * A profile of the account as the user agent stores it: one JSON object, changed in place when the
 * handle, the preferred language or the gamer access token change.
 */
class StoredUserProfile(private val json: JSONObject) : UserProfile {

    override val profileGuid: String? get() = opt(KEY_GUID)
    override val profileName: String? get() = opt(KEY_NAME)
    override val avatarUrl: String? get() = opt(KEY_AVATAR)
    override val fullHandle: String? get() = opt(KEY_HANDLE)
    override val primaryLanguage: String? get() = opt(KEY_LANGUAGE)
    override val gameDefaultLanguage: String? get() = opt(KEY_GAME_LANGUAGE)
    override val ucid: String? get() = opt(KEY_UCID)
    override val gamerProfileId: String? get() = opt(KEY_GAMER_PROFILE_ID)
    override val gamerAccessToken: String? get() = opt(KEY_GAMER_TOKEN)
    /**
     * A missing flag reads as false.
     */
    override val isKidsProfile: Boolean get() = json.optBoolean(KEY_KIDS, false)
    override val isProfilePinLocked: Boolean get() = json.optBoolean(KEY_PIN_LOCKED, false)
    /**
     * No configuration object gives null; inside one, missing keys fall back to 0, an empty string
     * or false.
     */
    override val handleConfiguration: HandleConfiguration? get() = json.optJSONObject(KEY_HANDLE_CONFIG)?.let {
        HandleConfiguration(it.optInt(KEY_MIN_LENGTH), it.optInt(KEY_MAX_LENGTH), it.optString(KEY_PATTERN), it.optBoolean(KEY_HANDLE_REQUIRED))
    }

    /**
     * org.json's put removes the key when the value is null, so setHandle(null) makes fullHandle
     * read null again.
     */
    @Synchronized
    override fun setHandle(handle: String?) {
        json.put(KEY_HANDLE, handle)
    }

    @Synchronized
    override fun setGamePreferredLanguage(language: String?) {
        json.put(KEY_GAME_LANGUAGE, language)
    }

    @Synchronized
    override fun setGamerAccessToken(token: String?) {
        json.put(KEY_GAMER_TOKEN, token)
    }

    /**
     * Hands back the object itself, not a copy, so later setter calls show in it.
     */
    fun toJson(): JSONObject = json

    /**
     * isNull is true for an absent key and for JSON null, which keeps optString from answering an
     * empty string for them. Other values come back as their string form, so a number 42 reads as
     * "42".
     */
    private fun opt(key: String): String? = if (json.isNull(key)) null else json.optString(key)

    /**
     * Prints null when the profile has no guid.
     */
    override fun toString(): String = profileGuid.toString()

    /**
     * These keys are shared by the getters and the companion toJson; renaming one leaves stored
     * profiles without that field.
     */
    companion object {
        const val KEY_GUID = "profileGuid"
        const val KEY_NAME = "profileName"
        const val KEY_AVATAR = "avatarUrl"
        const val KEY_HANDLE = "fullHandle"
        const val KEY_LANGUAGE = "primaryLanguage"
        const val KEY_GAME_LANGUAGE = "gameDefaultLanguage"
        const val KEY_UCID = "ucid"
        const val KEY_GAMER_PROFILE_ID = "gamerProfileId"
        const val KEY_GAMER_TOKEN = "gamerAccessToken"
        const val KEY_KIDS = "isKidsProfile"
        const val KEY_PIN_LOCKED = "isProfilePinLocked"
        const val KEY_HANDLE_CONFIG = "handleConfiguration"
        const val KEY_MIN_LENGTH = "minLength"
        const val KEY_MAX_LENGTH = "maxLength"
        const val KEY_PATTERN = "pattern"
        const val KEY_HANDLE_REQUIRED = "isHandleRequired"

        /** The JSON object of any profile, in the form this class reads. */
        @JvmStatic
        fun toJson(profile: UserProfile): JSONObject = JSONObject()
            .put(KEY_GUID, profile.profileGuid)
            .put(KEY_NAME, profile.profileName)
            .put(KEY_AVATAR, profile.avatarUrl)
            .put(KEY_HANDLE, profile.fullHandle)
            .put(KEY_LANGUAGE, profile.primaryLanguage)
            .put(KEY_GAME_LANGUAGE, profile.gameDefaultLanguage)
            .put(KEY_UCID, profile.ucid)
            .put(KEY_GAMER_PROFILE_ID, profile.gamerProfileId)
            .put(KEY_GAMER_TOKEN, profile.gamerAccessToken)
            .put(KEY_KIDS, profile.isKidsProfile)
            .put(KEY_PIN_LOCKED, profile.isProfilePinLocked)
            .put(KEY_HANDLE_CONFIG, profile.handleConfiguration?.let {
                // A null configuration puts null, so the key is left out and the getter reads it
                // back as null.
                JSONObject().put(KEY_MIN_LENGTH, it.minLength).put(KEY_MAX_LENGTH, it.maxLength)
                    .put(KEY_PATTERN, it.pattern).put(KEY_HANDLE_REQUIRED, it.isHandleRequired)
            })
    }
}
