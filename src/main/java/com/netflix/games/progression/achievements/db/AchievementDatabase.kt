package com.netflix.games.progression.achievements.db

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import app.achievements.query.AchievementDao

/**
 * The achievements' Room database (its implementation is [AchievementDatabase_Impl]).
 */
abstract class AchievementDatabase : RoomDatabase() {
    abstract fun achievementDao(): AchievementDao

    companion object {
        /** Opens the database of the application's context. */
        @JvmStatic
        fun invokeFor(context: Context): AchievementDatabase =
            Room.databaseBuilder(
                context.applicationContext,
                AchievementDatabase::class.java,
                AchievementEntry.decodeString(""),
            ).build()
    }
}
