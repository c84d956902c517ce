package com.netflix.mediaclient.servicemgr.interface_.user

/**
 * A profile of the signed-in account.
 */
interface UserProfile {

    val profileGuid: String?

    val profileName: String?

    val avatarUrl: String?

    val fullHandle: String?

    fun setHandle(handle: String?)

    val primaryLanguage: String?

    val gameDefaultLanguage: String?

    fun setGamePreferredLanguage(language: String?)

    val ucid: String?

    val gamerProfileId: String?

    val gamerAccessToken: String?

    fun setGamerAccessToken(token: String?)

    val isKidsProfile: Boolean

    val isProfilePinLocked: Boolean

    /** The rules of this profile's handle, when the account gave them. */
    val handleConfiguration: HandleConfiguration?
}
