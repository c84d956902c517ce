package com.netflix.mediaclient.service.user

import android.content.Context
import android.content.SharedPreferences

/**
 * The guids of the account's profiles, kept across runs so that what is earned can be told apart by
 * profile. Saving replaces the set kept before.
 */
class AchievementRules private constructor(private val preferences: SharedPreferences) {

    fun saveGuids(guids: Set<String?>) {
        preferences.edit().putStringSet(guidsKey, guids.filterNotNull().toSet()).apply()
    }

    companion object {
        private val preferencesName = StringDecoder.decode("")
        private val guidsKey = StringDecoder.decode("")

        @Volatile
        private var instance: AchievementRules? = null

        @JvmStatic
        fun getInstance(context: Context): AchievementRules =
            instance ?: synchronized(this) {
                instance ?: AchievementRules(
                    context.applicationContext.getSharedPreferences(preferencesName, Context.MODE_PRIVATE)
                ).also { instance = it }
            }
    }
}
