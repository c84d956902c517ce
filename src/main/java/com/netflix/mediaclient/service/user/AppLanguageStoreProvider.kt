package com.netflix.mediaclient.service.user

import android.content.Context

/**
 * Gives the one language store of the app: the [UserLocaleManager] over the application's context.
 */
object AppLanguageStoreProvider {

    @Volatile
    private var instance: UserLocaleManager? = null

    @JvmStatic
    fun get(context: Context): UserLocaleManager =
        instance ?: synchronized(this) {
            instance ?: UserLocaleManager(context.applicationContext ?: context).also { instance = it }
        }
}
