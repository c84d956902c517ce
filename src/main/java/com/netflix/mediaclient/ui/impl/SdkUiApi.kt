package com.netflix.mediaclient.ui.impl

import android.app.Activity
import android.app.Application
import android.content.Context
import android.widget.Toast
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.android.app.Status
import app.lifecycle.StatusCodes
import com.netflix.mediaclient.service.NetflixPlatformProvider
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.ui.NetflixActivitySessionKeyGenerator
import com.netflix.mediaclient.ui.api.ProfileGateReason
import com.netflix.mediaclient.ui.auth.SdkAuthActivity
import com.netflix.mediaclient.ui.errors.SdkErrorActivity
import com.netflix.mediaclient.ui.game.GameMenuButtonManager
import com.netflix.mediaclient.ui.menu.MenuActivity
import com.netflix.mediaclient.ui.menu.MenuSettingType

/**
 * The SDK's UI as the platform drives it: the screens an access check ends in (login, profile gate,
 * the discovery menu, the error screen), the toast of the player now in the game, and the Netflix
 * menu button over the game's activities. Each screen is started over the game from the application.
 */
class SdkUiApi(private val context: Context) {

    /** The Netflix menu buttons over the game's activities. */
    val menuButtons by lazy { GameMenuButtonManager(SdkUICL(), context.applicationContext as Application) }

    fun showNetflixMenuButton(userAgent: UserAgent?, activity: Activity, location: Int) =
        menuButtons.show(userAgent, activity, location)

    fun hideNetflixMenuButton(activity: Activity) = menuButtons.hide(activity)

    /** Shows the name of the profile that now plays the game. */
    fun showPlayerToast() {
        val userAgent = NetflixPlatformProvider.platform?.agentManager?.findAgent(UserAgent::class.java)
        val name = userAgent?.currentProfile?.profileName ?: return
        Toast.makeText(context, name, Toast.LENGTH_SHORT).show()
    }

    fun completeLoginPasswordUIFlow() = SdkAuthActivity.startSdkAuthActivity(context, sessionKey())

    fun completeShowProfileGateFlow(reason: ProfileGateReason) =
        SdkAuthActivity.startSdkAuthActivityForProfileGate(context, reason, sessionKey())

    fun completeShowHomeMenuFlow(deeplink: String?, type: MenuSettingType) =
        MenuActivity.startMenuSettingsActivity(context, deeplink, type, sessionKey())

    /** The error screen reads the status it shows from the last error code it was given. */
    fun completeCheckPlayerAccessErrorFlow(status: Status) {
        SdkErrorActivity.putLastErrorCodeValue(context, status.getStatusCode())
        SdkErrorActivity.startSdkErrorActivity(context, null, sessionKey())
    }

    fun completeOnAppUpdateRequiredFlow() = completeCheckPlayerAccessErrorFlow(StatusCodes.APP_UPDATE_REQUIRED)

    /** The tree has no in-app notification view for achievements: the start is logged. */
    fun startAchievementNotifications() = Log.d(logTag, notificationsMessage)

    private fun sessionKey() = NetflixActivitySessionKeyGenerator.generate(sessionPrefix)

    private companion object {
        val logTag = ""
        val notificationsMessage = ""
        val sessionPrefix = ""
    }
}
