package com.netflix.games

import app.games.ServiceContainer
import app.shared.AppHolder
import app.stats.StringDecryptor
import com.netflix.games.messaging.deeplinks.DeepLinksApi
import com.netflix.games.messaging.notifications.NotificationsApi
import com.netflix.games.performance.crashreporting.CrashReportingApi
import com.netflix.games.performance.telemetry.TelemetryApi
import com.netflix.games.player.access.AccessApi
import com.netflix.games.player.profiles.ProfilesApi
import com.netflix.games.progression.achievements.AchievementsApi
import com.netflix.games.progression.leaderboards.LeaderboardsApi
import com.netflix.games.storage.blobs.BlobStoreApi

/**
 * The games SDK's entry point: one instance per application, giving the game each API. Each API is
 * created by the [ServiceContainer] the first time it is asked for.
 */
class NetflixGames private constructor(
    private val container: ServiceContainer,
) {
    val accessApi: AccessApi get() = container.access.value

    val achievementApi: AchievementsApi get() = container.achievements.value

    val blobStoreApi: BlobStoreApi get() = container.messaging.value

    val leaderboardsApi: LeaderboardsApi get() = container.leaderboards.value

    val notificationsApi: NotificationsApi get() = container.notifications.value

    val deepLinksApi: DeepLinksApi get() = container.deepLinks.value

    val profilesApi: ProfilesApi get() = container.profiles.value

    val crashReportingApi: CrashReportingApi get() = container.crashReporting.value

    val telemetryApi: TelemetryApi get() = container.telemetry.value

    val statsApi: StringDecryptor get() = container.progression.value

    companion object {
        @Volatile
        private var instance: NetflixGames? = null

        /** The SDK of this application; the SDK's start-up (or the first call) creates it. */
        @JvmStatic
        fun getInstance(): NetflixGames = instance ?: getInstanceInternal()

        /** Creates the SDK over the application that the SDK's start-up has set, once. */
        @JvmStatic
        fun getInstanceInternal(): NetflixGames =
            instance ?: synchronized(this) {
                instance ?: NetflixGames(ServiceContainer(AppHolder.getApplication())).also { instance = it }
            }
    }
}
