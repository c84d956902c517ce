package com.netflix.nfgsdk.internal.zenvadex.db

import androidx.room.RoomDatabase
import zenvadex.SlotDao

/**
 * The cloud-save slots' Room database (its implementation is [ZenvaDexDatabase_Impl]).
 */
abstract class ZenvaDexDatabase : RoomDatabase() {
    abstract fun dao(): SlotDao
}
