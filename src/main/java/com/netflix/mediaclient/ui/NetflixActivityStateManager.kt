package com.netflix.mediaclient.ui

import android.app.Activity

/** Keeps which of the SDK's screens is the one started last (null while the game's own activity is up). */
object NetflixActivityStateManager {

    enum class NetflixActivityName {
        AchievementsActivity,
        ExternalLinkActivity,
        GamesDetailPageActivity,
        IdentityActivity,
        MenuActivity,
        ProfilesGateActivity,
        SdkAuthActivity,
        SdkErrorActivity
    }

    @Volatile
    var currentActivityName: NetflixActivityName? = null
        private set

    fun onAnyActivityStart(activity: Activity) {
        currentActivityName = (activity as? NetflixActivity)?.getNetflixActivityName()
    }
}
