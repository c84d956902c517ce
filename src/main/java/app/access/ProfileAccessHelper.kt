/*
 * Turns a UserAgent's current profile and login state into a PlayerAccessInfo, or null when access
 * can't be built. Callers use the static getAccessInfo, which forwards to the private
 * buildAccessInfo. The log strings live in companion fields that the companion's init fills before
 * first use.
 */
package app.access

import com.netflix.games.player.access.PlayerAccessInfo
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.service.user.UserAgent
import kotlin.jvm.internal.DefaultConstructorMarker

/**
 * Builds PlayerAccessInfo from the current profile state.
 */
class ProfileAccessHelper private constructor() {

    /**
     * The marker argument is ignored; this constructor only delegates to the private no-arg one.
     */
    constructor(marker: DefaultConstructorMarker?) : this()

    private fun buildAccessInfo(userAgent: UserAgent): PlayerAccessInfo? {
        val currentProfile = userAgent.currentProfile
        Log.info(logTag, messagePrefix + currentProfile + profileSeparator + userAgent.userState)
        var accessInfo: PlayerAccessInfo? = null
        // Access info is only available for a logged-in user with a selected profile
        if (currentProfile != null && userAgent.userState == UserAgent.UserState.LOGGED_IN) {
            // A null ucid returns null at once, so the granted message is logged only when an info
            // object exists.
            accessInfo = PlayerAccessInfo(currentProfile.ucid ?: return null)
            Log.info(logTag, accessGrantedFormat, accessInfo)
        }
        return accessInfo
    }

    companion object {
        lateinit var accessGrantedFormat: String
        lateinit var profileSeparator: String
        lateinit var logTag: String
        lateinit var messagePrefix: String

        init {
            initStrings(false)
        }

        @JvmStatic
        fun initStrings(reinit: Boolean) {
            // With reinit true the fields are assigned twice, once in the nested call and once
            // below, ending in the same values as with false.
            if (reinit) {
                initStrings(false)
            }
            profileSeparator = StringDecoder.decode("")
            accessGrantedFormat = StringDecoder.decode("")
            messagePrefix = StringDecoder.decode("")
            logTag = StringDecoder.decode("")
        }

        @JvmStatic
        fun getAccessInfo(helper: ProfileAccessHelper, agent: UserAgent): PlayerAccessInfo? =
            helper.buildAccessInfo(agent)
    }
}
