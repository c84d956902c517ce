/*
 * Switches the session's active user to a profile from state.profiles after a fixed sequence of
 * checks. These are: profile found by guid, gamer token present, key held by the MslDrmAgent, an
 * active guid already set, and a matching PIN for locked profiles. Each failed check reports its
 * status through owner.notifyStatus and returns at once. On success it flushes the logger, calls
 * setActiveUser and reports OK.
 */
package com.netflix.mediaclient.service.user

import app.deviceauth2.MslDrmAgent
import app.lifecycle.StatusCodes
import app.logging.cache.SessionProvider
import com.netflix.cl.Logger
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile
import com.netflix.mediaclient.util.StringUtils

// Switches to a cached profile after checking its guid, gamer token, key and PIN.
internal class ProfileSwitchCoroutine(
    private val profileGuid: String?, // guid of the profile to switch to
    private val owner: UserAccessProvider, private val callback: UserAgentCallback?,
    private val pinCode: String? // PIN entered for a PIN-locked profile
) {
    suspend operator fun invoke() {
        Log.info(logTag, msgStartPrefix + profileGuid)
        val state = owner.state
        val guidValue = profileGuid
        var matchingProfile: UserProfile? = null
        // checks if the given guid is found in the profile store
        val profiles = state.profiles
        // Null profiles or an empty guid leave matchingProfile null and end in PROFILE_NOT_FOUND;
        // null entries are skipped, and with duplicate guids the first match wins.
        if (profiles != null && !StringUtils.isEmpty(guidValue)) {
            matchingProfile = profiles.stream()
                .filter { prof: UserProfile? ->
                    if (prof == null) {
                        return@filter false
                    }
                    val profileGuid = prof.profileGuid
                    guidValue == profileGuid
                }
                .findFirst()
                .orElse(null)
        }
        if (matchingProfile == null) {
            Log.info(logTag, msgNotFound + profileGuid)
            owner.notifyStatus(StatusCodes.PROFILE_NOT_FOUND, callback, null)
            return
        }
        // A match needs a non-empty guidValue, so profileGuid is non-null past the lookup; this
        // check lets the compiler smart-cast it for hasKey and setActiveUser.
        if (profileGuid == null) {
            Log.info(logTag, msgNullGuid)
            owner.notifyStatus(StatusCodes.PROFILE_NOT_FOUND, callback, null)
            // never runs while sentinel keeps its initial value
            if ((sentinel xor 0x1B01) != 0) {
                var current: Int
                do {
                    current = sentinel
                } while (current + 169 != 94)
                while (true) {
                    sentinel += current
                }
            }
            return
        }
        // The gamer token is checked before key ownership, so a profile lacking both reports
        // MISSING_GAMER_TOKEN.
        if (matchingProfile.gamerAccessToken == null) {
            Log.info(logTag, msgNoGamerToken + profileGuid)
            owner.notifyStatus(StatusCodes.MISSING_GAMER_TOKEN, callback, null)
            return
        }
        // BaseLoginHandler.onProfileResult calls renameKey on the same agent type with the default
        // profile's guid.
        if (!(owner.networkAgent as MslDrmAgent).hasKey(profileGuid)) {
            Log.info(logTag, msgNotOwned + profileGuid)
            owner.notifyStatus(StatusCodes.PROFILE_KEY_MISSING, callback, null)
            // never runs while sentinel keeps its initial value
            if ((sentinel xor 0x1B01) != 0) {
                while (true) {
                    val current = sentinel
                    val shifted = current + 143
                    if (shifted != 21) {
                        if (shifted != 46) {
                            var next: Int
                            if (shifted != 149) {
                                if (shifted != 343) {
                                    continue
                                }
                                next = current * 94
                            } else {
                                next = sentinel xor 0x10C7
                            }
                            while (true) {
                                sentinel = next + current
                                next = sentinel xor 0x10C7
                            }
                        }
                        while (true) {
                            sentinel %= 32
                        }
                    }
                    sentinel = current xor 0x543
                    break
                }
            }
            return
        }
        // Requires that some profile is already active in profileStorage, which onProfileResult
        // sets; the value is otherwise only logged.
        val ownerToken = owner.state.profileStorage.activeGuid
        if (StringUtils.isEmpty(ownerToken)) {
            Log.info(logTag, msgEmptyOwnerToken + ownerToken)
            owner.notifyStatus(StatusCodes.PROFILE_NOT_FOUND, callback, null)
            return
        }

        // The inner check repeats this condition, so the stored PIN is always looked up for a
        // locked profile.
        if (matchingProfile.isProfilePinLocked) {
            val sessionManager = owner.state
            var storedPin: String? = null
            if (matchingProfile.isProfilePinLocked) {
                storedPin = sessionManager.profileCache.pinCodes[matchingProfile.profileGuid]
            }
            // A missing stored PIN fails even when no PIN was entered: stored "1234" with entered
            // "1234" passes, while stored null with entered null reports PIN_MISMATCH.
            if (storedPin == null || storedPin != pinCode) {
                Log.info(logTag, msgPinMismatch)
                owner.notifyStatus(StatusCodes.PIN_MISMATCH, callback, null)
                return
            }
            Log.verbose(logTag, msgPinOk)
        } else {
            Log.verbose(logTag, msgNoPin)
        }
        val logSession = owner.loggingSession as SessionProvider
        Log.verbose(logTag2, msgFlushed)
        // fails if the session's event sender has not been set yet
        logSession.eventSender
        // The flush runs before setActiveUser, so it happens while the previous user is still
        // active.
        Logger.flush()

        // OK is reported only after the state holds the new active user.
        owner.state.setActiveUser(matchingProfile, profileGuid)
        owner.notifyStatus(StatusCodes.OK, callback, null)
    }

    /**
     * The log tag and message texts are decoded once when the companion initialises and are shared
     * by every invocation.
     */
    companion object {
        private val logTag: String = StringDecoder.decode("")
        private val logTag2: String = StringDecoder.decode("")
        private val msgStartPrefix: String = StringDecoder.decode("")
        private val msgNotFound: String = StringDecoder.decode("")
        private val msgNullGuid: String = StringDecoder.decode("")
        private val msgNoGamerToken: String = StringDecoder.decode("")
        private val msgNotOwned: String = StringDecoder.decode("")
        private val msgNoPin: String = StringDecoder.decode("")
        private val msgPinOk: String = StringDecoder.decode("")
        private val msgPinMismatch: String = StringDecoder.decode("")
        private val msgFlushed: String = StringDecoder.decode("")
        private val msgEmptyOwnerToken: String = StringDecoder.decode("")

        @JvmField
        var sentinel = 0x1B01
    }
}
