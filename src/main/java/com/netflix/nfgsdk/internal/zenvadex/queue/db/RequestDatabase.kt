package com.netflix.nfgsdk.internal.zenvadex.queue.db

import androidx.room.RoomDatabase
import app.zenvadex.queue.RequestDao

/**
 * The cloud-save request queue's Room database (its implementation is [RequestDatabase_Impl]).
 */
abstract class RequestDatabase : RoomDatabase() {
    abstract fun requestDao(): RequestDao
}
