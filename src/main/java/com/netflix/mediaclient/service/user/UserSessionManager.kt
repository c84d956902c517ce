/*
 * Holds the signed-in user's session state: user, account, cached profile list, selected profile
 * and an unlock flag. It moves that state through selection, unlock and logout. onProfileSelected
 * and setActiveUser both end in selectProfile, which looks up a guid in the in-memory profiles
 * list, sets currentProfile and profileUnlocked, starts a logging session and applies the
 * profile's language. getUserState, getProfileGateReason and isProfileReady read the same fields
 * to decide whether the session is usable or needs a profile gate. logout clears everything and,
 * for any reason other than SHARED_LOGOUT, writes a logout record to the NGP store; resyncProfile
 * reselects from storage and starts UI flows on a background coroutine.
 */
package com.netflix.mediaclient.service.user

import android.content.Context
import accountmodel.UserAccount
import android.os.Handler
import com.netflix.cl.Logger
import com.netflix.cl.model.event.session.ProfileGuid
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.servicemgr.interface_.user.User
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile
import com.netflix.mediaclient.ui.api.ProfileGateReason
import com.netflix.mediaclient.util.PrefUtils
import com.netflix.mediaclient.util.StringUtils
import com.netflix.nfgsdk.internal.PlatformClientContext
import com.netflix.nfgsdk.internal.storage.NgpStoreApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import ngp.NgpStoreProvider
import ngp.NgpStoreProviderImpl

/**
 * State lives in public fields that callers read and write directly; the only locking is
 * synchronized blocks on profileStorage in logout and setActiveUser.
 */
class UserSessionManager(
    @JvmField val platformClient: PlatformClientContext,
    handler: Handler,
    @JvmField val ngpStoreProvider: NgpStoreProvider
) {
    @JvmField val context: Context = platformClient.getContext()
    @JvmField val profileStorage = UserCredentialRegistry(context)
    @JvmField val uniqueId: String = ProfileUtils.getUniqueId(context)
    @JvmField val profileCache = ProfileCache(context)
    /**
     * Set to true only inside selectProfile and back to false only by logout; getUserState relies
     * on it to keep a pin-locked profile out of LOGGED_IN.
     */
    @JvmField var profileUnlocked: Boolean = false
    @JvmField var user: User? = null
    /**
     * Stays null until saveProfile loads or creates it; selectProfile treats null as having no
     * profiles and clears currentProfile.
     */
    @JvmField var profiles: MutableList<UserProfile>? = null
    @JvmField var currentProfile: UserProfile? = null
    @JvmField var account: UserAccount? = null

    /** The guid of the profile stored as the one in use (selected or not yet). */
    val currentProfileGuid: String?
        get() = profileStorage.profileGuid

    fun getPackageName(): String = context.packageName

    fun logout(reason: UserAgent.LogoutReason) {
        Log.debug(logTag, logoutReasonMsg, reason)
        // Shares a lock with setActiveUser, so a logout cannot interleave with setting a new
        // active guid.
        synchronized(profileStorage) { profileStorage.update(null) }
        currentProfile = null
        profiles = null
        user = null
        account = null
        profileStorage.activeGuid = null
        profileUnlocked = false
        // A SHARED_LOGOUT clears local state but writes no new logout record.
        if (reason != UserAgent.LogoutReason.SHARED_LOGOUT) {
            Log.debug(logTag, logoutStartMsg)
            // Publish the sign-out to the shared NGP store
            val writer = (ngpStoreProvider as NgpStoreProviderImpl).ngpStore
            val store = NgpStoreApi.LogoutStoreBlob()
            // One timestamp serves as both creation and sign-out time, and the writer field
            // records this app's package name.
            val now = System.currentTimeMillis()
            store.creationTimeInMs = now
            store.sharedSignOutTime = now
            store.writer = context.packageName
            writer.writeLogoutStore(store)
        } else {
            Log.debug(logTag, logoutSkippedMsg)
        }
    }

    fun saveProfile(profile: UserProfile) {
        // Loads the list lazily on first save: a missing or empty preference, or a parse that
        // returns null, leaves an empty ArrayList instead.
        if (profiles == null) {
            val raw = PrefUtils.getString(context, profilesPrefKey, null as String?)
            if (!StringUtils.isEmpty(raw)) {
                profiles = ProfileUtils.parseProfiles(raw)
            }
            if (profiles == null) {
                profiles = ArrayList<UserProfile>()
            }
        }
        var found = false
        val it = profiles!!.iterator()
        var idx = 0
        // Replaces only the first entry with the same guid, in place. With [A, B], saving a new B
        // overwrites index 1; saving C appends, giving [A, B, C].
        while (it.hasNext()) {
            val p = it.next()
            if (StringUtils.safeEquals(p.profileGuid, profile.profileGuid)) {
                profiles!!.set(idx, profile)
                found = true
                break
            }
            idx++
        }
        if (!found) profiles!!.add(profile)
        // The whole list is persisted on every call, not just the changed entry.
        ProfileUtils.saveProfiles(context, profiles)
    }

    fun onProfileSelected(selectedProfile: UserProfile, storeBlob: String) {
        // The blob goes to storage before the profile is cached, and both steps finish before
        // selection starts.
        profileStorage.update(storeBlob)
        Log.debug(logTag, handleSetMsg, storeBlob)
        saveProfile(selectedProfile)
        Log.debug(logTag, languageSetMsg, selectedProfile.primaryLanguage)
        AppLanguageStoreProvider.get(context).setLocale(selectedProfile.primaryLanguage)
        currentProfile = selectedProfile
        Log.debug(logTag, profileSetMsg, selectedProfile)
        // saveProfile above guarantees the profile is in profiles, so this lookup finds it and the
        // USER_SELECTED mode unlocks it.
        selectProfile(selectedProfile.profileGuid, ProfileSelectionMode.USER_SELECTED)
    }

    /** Makes [profile], known by [guid], the session's active and stored profile. */
    fun setActiveUser(profile: UserProfile, guid: String) {
        // The same lock as logout keeps activeGuid and the stored value set together.
        synchronized(profileStorage) {
            profileStorage.activeGuid = guid
            profileStorage.update(guid)
        }
        // Selects by the profile's own guid, not the guid argument; if that profile is not in
        // profiles, currentProfile becomes null.
        selectProfile(profile.profileGuid, ProfileSelectionMode.USER_SELECTED)
    }

    /**
     * USER_SELECTED and SERVER_SYNC always unlock on a match, PIN_CHECK unlocks only a profile
     * without a pin lock, and any other mode leaves profileUnlocked unchanged. A match always sets
     * currentProfile and the locale, even when it does not unlock.
     */
    fun selectProfile(id: String?, mode: ProfileSelectionMode) {
        val list = profiles
        val found: UserProfile? = if (list == null) {
            Log.warn(logTag, noProfilesMsg)
            null
        } else {
            // Uses plain == on guids, so a null id matches a profile whose guid is also null.
            val match = list.firstOrNull { it.profileGuid == id }
            if (match != null) {
                Log.debug(logTag, profileMatchMsg, id)
                currentProfile = match
                // A pin-locked profile is not unlocked by a pin check selection
                if (mode == ProfileSelectionMode.USER_SELECTED || (mode == ProfileSelectionMode.PIN_CHECK && !match.isProfilePinLocked) || mode == ProfileSelectionMode.SERVER_SYNC) {
                    Log.debug(logTag, sessionSelectMsg, mode)
                    profileUnlocked = true
                    Logger.startSession(ProfileGuid(id))
                } else {
                    Log.debug(logTag, profileGateSkipMsg, mode.name, profileUnlocked)
                }
                AppLanguageStoreProvider.get(context).setLocale(match.primaryLanguage)
                if (mode == ProfileSelectionMode.PIN_CHECK) {
                    Log.debug(logTag, pinGateMsg)
                    if (match.isProfilePinLocked) {
                        Log.debug(logTag, pinLockedMsg)
                    } else {
                        Log.debug(logTag, pinUnlockedMsg)
                    }
                } else {
                    Log.debug(logTag, profileSelectedMsg)
                }
                match
            } else {
                Log.warn(logTag, profileNotFoundMsg)
                null
            }
        }
        // A miss or a missing list clears currentProfile but leaves profileUnlocked as it was.
        if (found == null) currentProfile = null
    }

    fun getUniqueId(): String = uniqueId

    /**
     * A pin lock wins over incompleteness. A null profile skips the first branch and is passed to
     * isIncomplete as null.
     */
    fun getProfileGateReason(): ProfileGateReason {
        val p = currentProfile
        return when {
            p != null && p.isProfilePinLocked -> ProfileGateReason.checkAccessProfileReselectionRequired
            ProfileUtils.isIncomplete(currentProfile) -> ProfileGateReason.currentProfileIncomplete
            else -> ProfileGateReason.unknown
        }
    }

    /**
     * A pin-locked profile that has not been unlocked gives PROFILE_INCOMPLETE even with both
     * tokens. Once unlocked, having both gamerProfileId and gamerAccessToken gives LOGGED_IN;
     * missing either one gives PROFILE_INCOMPLETE.
     */
    fun getUserState(): UserAgent.UserState {
        val p = currentProfile ?: return UserAgent.UserState.NOT_LOGGED_IN
        return when {
            p.isProfilePinLocked && !profileUnlocked -> UserAgent.UserState.PROFILE_INCOMPLETE
            (p.gamerProfileId != null) && (p.gamerAccessToken != null) -> UserAgent.UserState.LOGGED_IN
            else -> UserAgent.UserState.PROFILE_INCOMPLETE
        }
    }

    fun resyncProfile() {
        // With no user, only the login flow is started and profile state is left untouched.
        if (user == null) {
            Log.error(logTag, noUserMsg)
            launchOnIo { platformClient.uiFlows().completeLoginPasswordUIFlow() }
            return
        }
        Log.info(logTag, profileGateMsg, currentProfile)
        Log.debug(logTag, userGuidMsg, user!!.userGuid)
        // Stores the user's guid and then reselects in SERVER_SYNC mode, which unlocks any match,
        // before always showing the gate with the deleted-elsewhere reason.
        profileStorage.update(user!!.userGuid)
        Log.debug(logTag, storeRefreshMsg, profileStorage.profileGuid)
        selectProfile(profileStorage.profileGuid, ProfileSelectionMode.SERVER_SYNC)
        Log.debug(logTag, profileDeletedMsg)
        launchOnIo {
            platformClient.uiFlows().completeShowProfileGateFlow(ProfileGateReason.currentProfileDeletedElsewhere)
        }
    }

    /**
     * Both checks are required: a LOGGED_IN state can still hold a profile that ProfileUtils
     * reports as incomplete.
     */
    fun isProfileReady(): Boolean =
        getUserState() == UserAgent.UserState.LOGGED_IN && !ProfileUtils.isIncomplete(currentProfile)

    companion object {
        private var pinUnlockedMsg: String = ""
        private var noProfilesMsg: String = ""
        private var handleSetMsg: String = ""
        private var userGuidMsg: String = ""
        private var sessionSelectMsg: String = ""
        private var profileMatchMsg: String = ""
        private var logoutSkippedMsg: String = ""
        private var logoutReasonMsg: String = ""
        private var logoutStartMsg: String = ""
        private var profileGateMsg: String = ""
        private var languageSetMsg: String = ""
        private var logTag: String = ""
        private var profilesPrefKey: String = ""
        private var pinGateMsg: String = ""
        private var pinLockedMsg: String = ""
        private var profileDeletedMsg: String = ""
        private var profileSelectedMsg: String = ""
        private var profileNotFoundMsg: String = ""
        private var profileSetMsg: String = ""
        private var storeRefreshMsg: String = ""
        private var profileGateSkipMsg: String = ""
        private var noUserMsg: String = ""
        private var storeNameKey: String = ""
        private var contextKey: String = ""

        // Runs once, when the companion is first loaded, so the strings are set before any
        // instance logs.
        init {
            initStrings(false)
        }

        @JvmStatic
        fun initStrings(recursive: Boolean) {
            if (recursive) initStrings(false)
            logoutSkippedMsg = StringDecoder.decode("")
            languageSetMsg = StringDecoder.decode("")
            profileSetMsg = StringDecoder.decode("")
            noUserMsg = StringDecoder.decode("")
            pinGateMsg = StringDecoder.decode("")
            pinUnlockedMsg = StringDecoder.decode("")
            userGuidMsg = StringDecoder.decode("")
            storeNameKey = StringDecoder.decode("")
            storeRefreshMsg = StringDecoder.decode("")
            logoutStartMsg = StringDecoder.decode("")
            profileNotFoundMsg = StringDecoder.decode("")
            profilesPrefKey = StringDecoder.decode("")
            profileSelectedMsg = StringDecoder.decode("")
            profileGateMsg = StringDecoder.decode("")
            handleSetMsg = StringDecoder.decode("")
            profileDeletedMsg = StringDecoder.decode("")
            logoutReasonMsg = StringDecoder.decode("")
            pinLockedMsg = StringDecoder.decode("")
            profileMatchMsg = StringDecoder.decode("")
            logTag = StringDecoder.decode("")
            profileGateSkipMsg = StringDecoder.decode("")
            sessionSelectMsg = StringDecoder.decode("")
            contextKey = StringDecoder.decode("")
            noProfilesMsg = StringDecoder.decode("")
        }

        @JvmStatic
        fun launchOnIo(block: suspend () -> Unit) {
            GlobalScope.launch(Dispatchers.IO) { block() }
        }
    }
}
