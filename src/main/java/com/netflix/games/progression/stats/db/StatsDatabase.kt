package com.netflix.games.progression.stats.db

import androidx.room.RoomDatabase
import app.stats.room.StatsDao

/**
 * The stats' Room database (its implementation is [StatsDatabase_Impl]).
 */
abstract class StatsDatabase : RoomDatabase() {
    abstract fun statsDao(): StatsDao
}
