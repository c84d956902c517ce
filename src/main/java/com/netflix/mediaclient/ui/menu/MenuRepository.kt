package com.netflix.mediaclient.ui.menu

import android.content.Context
import autologin.AutoLoginResult
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile

/** Where the menu gets the player's profiles, sign-out, device and version details from. */
interface MenuRepository {
    /** Forgets the profile the menu holds. */
    fun clear()

    /** A token that signs the player in on the website without asking again. */
    suspend fun createAutoLoginToken(): AutoLoginResult

    fun getEsn(onResponse: (String) -> Unit)

    fun getGameAppBuildVersion(context: Context): String

    fun getGameAppVersion(context: Context): String

    fun getNgpUserVersion(): String

    /** The profiles of the account and the active one. */
    fun getProfilesList(onResponse: (Status, List<UserProfile>, UserProfile?) -> Unit)

    fun logout(onResponse: (Status, String?) -> Unit)

    fun refreshProfiles(onResponse: (Status) -> Unit)

    fun selectProfile(profileGuid: String?, pin: String, onResponse: (Status, UserProfile?) -> Unit)
}
