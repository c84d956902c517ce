/*
 * Applies a server profile result after login by recording the account guid in preferences,
 * setting the manager's profile-changed flag, storing the profile list and user in shared session
 * state, and then activating the result's default profile. The session state, SSO cache and key
 * agent come from BaseUserService, which takes them from the UserAgentImpl, so every write here is
 * seen by other services sharing that manager. Within the activation step, the key is renamed,
 * then activeGuid is set, then the cache is cleared, and only then is the profile selected in
 * SERVER_SYNC mode.
 */
package com.netflix.mediaclient.service.user

import android.os.Handler
import app.deviceauth2.MslDrmAgent
import app.deviceauth2.NetworkAgent
import app.lifecycle.BaseStatus
import app.lifecycle.CodeOnlyStatus
import app.lifecycle.StatusCodes
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.StatusCode
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile
import com.netflix.mediaclient.util.PrefUtils
import com.netflix.mediaclient.util.StringUtils
import com.netflix.msl.MslException
import profiledata.ProfileResult
import com.netflix.mediaclient.servicemgr.interface_.user.User
import java.util.ArrayList
import java.util.Objects
import java.util.stream.Collectors

internal abstract class BaseLoginHandler(
    handler: Handler,
    manager: UserAgentImpl,
    profileStore: NetworkAgent,
) : BaseUserService(handler, manager, profileStore) {

    /**
     * Returns MISSING_PROFILE when the result has no default profile, MSL_ERROR when an
     * MslException is caught, and OK otherwise, including the early exit at the guid check. The
     * guid, profile-list and user writes above the default-profile check run on every call,
     * whatever the outcome.
     */
    fun onProfileResult(result: ProfileResult): BaseStatus {
        val mismatchPrefix = StringDecoder.decode("")
        Log.verbose(StringDecoder.decode(""), this.userId + StringDecoder.decode("") + result)
        val context = this.manager.context

        // if no guid is stored yet: store the new user guid
        // if the stored guid differs: store the new one and flag a profile change
        val newGuid = result.guid
        // A null default means a missing entry takes the first branch, which never marks a profile
        // change; only a stored value that differs from the result's guid sets isProfileChanged to
        // true.
        val currentGuid: String? = PrefUtils.getString(
            context,
            StringDecoder.decode(""),
            null
        )
        if (currentGuid == null) {
            Log.info(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                newGuid
            )
            PrefUtils.putString(
                context,
                StringDecoder.decode(""),
                newGuid
            )
            // This is definitely not a profile change
            this.manager.isProfileChanged = false
        } else if (currentGuid != newGuid) {
            Log.d(StringDecoder.decode(""), StringDecoder.decode(""))
            PrefUtils.putString(
                context,
                StringDecoder.decode(""),
                newGuid
            )
            // This is definitely a profile change
            this.manager.isProfileChanged = true
        } else {
            Log.d(StringDecoder.decode(""), StringDecoder.decode(""))
            this.manager.isProfileChanged = false
        }
        // activeProfiles and activeUser below are the same session-state object, read twice.
        val activeProfiles = this.state
        val profiles = result.profileGuids
        // A null profile list keeps whatever list the state already holds; otherwise the new list
        // replaces it and is persisted through ProfileUtils.saveProfiles.
        if (profiles == null) {
            Log.info(StringDecoder.decode(""), StringDecoder.decode(""))
        } else {
            activeProfiles.profiles = profiles
            Log.verbose(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                activeProfiles.profileStorage.activeGuid
            )
            Log.verbose(
                StringDecoder.decode(""),
                StringDecoder.decode("")
            )
            ProfileUtils.saveProfiles(
                activeProfiles.context,
                activeProfiles.profiles
            )
        }
        val activeUser = this.state
        val user: User? = result.user
        // A null user likewise leaves the previous user in state, and the preference entry is only
        // rewritten when a user is present.
        if (user == null) {
            Log.info(StringDecoder.decode(""), StringDecoder.decode(""))
        } else {
            activeUser.user = user
            val userContext = activeUser.context
            val userData = user.toString()
            // The guard skips building the concatenated message when logging is disabled.
            if (Log.enabled) {
                val message = StringDecoder.decode("") + userData
                Log.verbose(StringDecoder.decode(""), message)
            }
            PrefUtils.putString(userContext, StringDecoder.decode(""), userData)
        }
        val defaultProfile: UserProfile? = result.profile()
        if (defaultProfile == null) {
            Log.info(StringDecoder.decode(""), StringDecoder.decode(""))
            return StatusCodes.MISSING_PROFILE
        } else {
            try {
                val activeUserGuid: String? = (
                    this.manager.getMSLUserCredentialRegistry() as UserCredentialRegistry
                    ).activeGuid

                // A non-empty active guid that differs from the decoded constant returns OK
                // without saving guids, renaming the key or selecting a profile; a null or empty
                // guid passes through to the full switch.
                if (!StringUtils.isEmpty(activeUserGuid) && StringDecoder.decode("") != activeUserGuid) {
                    Log.warn(
                        StringDecoder.decode(""),
                        mismatchPrefix + activeUserGuid + StringDecoder.decode("")
                    )
                    return StatusCodes.OK
                }
                Log.verbose(StringDecoder.decode(""), this.userId + StringDecoder.decode(""))
                saveProfileGuids(result.profileGuids)

                Log.verbose(
                    StringDecoder.decode(""),
                    this.userId + StringDecoder.decode("") + activeUserGuid
                )
                Log.verbose(
                    StringDecoder.decode(""),
                    this.userId + StringDecoder.decode("") + defaultProfile.profileGuid
                )
                val fastLoginUser: UserProfile = defaultProfile
                // If the default profile has no guid, this throws NullPointerException, which the
                // MslException handler does not catch.
                val fastLoginUserGuid = fastLoginUser.profileGuid!!
                (this.profileStore as MslDrmAgent).renameKey(fastLoginUserGuid)

                this.state.profileStorage.activeGuid = fastLoginUser.profileGuid
                Log.verbose(
                    StringDecoder.decode(""),
                    this.userId + StringDecoder.decode("") + this.state.profileStorage.activeGuid
                )
                // The cache is cleared before selectProfile runs with the newly set activeGuid.
                this.cache.clear()
                this.state.selectProfile(
                    this.state.profileStorage.activeGuid,
                    ProfileSelectionMode.SERVER_SYNC
                )
                return StatusCodes.OK
            } catch (e: MslException) {
                Log.verbose(StringDecoder.decode(""), e, this.userId + StringDecoder.decode(""))
                return CodeOnlyStatus(StatusCode.MSL_ERROR)
            }
        }
    }

    /**
     * Maps each profile to its guid, drops nulls and collects into a set, so duplicates collapse:
     * guids [a, null, a, b] save {a, b}. A null list returns without calling saveGuids, while an
     * empty list saves an empty set.
     */
    fun saveProfileGuids(profileGuids: ArrayList<UserProfile>?) {
        if (profileGuids == null)
            return
        val set = profileGuids.stream()
            .map { profile: UserProfile -> profile.profileGuid }
            .filter { guid: String? -> Objects.nonNull(guid) }
            .collect(Collectors.toSet())
        AchievementRules.getInstance(context).saveGuids(set)
    }
}
