/*
 * Holds SharedPreferences whose keys are encrypted with AES256-SIV and whose values use
 * AES256-GCM, under a master key that MasterKeys creates or reuses.
 */
package com.netflix.mediaclient.util

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys

class EncryptedPrefsHolder(val appContext: Context) {
    /**
     * Lazy, so the key work runs on the first read of prefs and not at construction.
     */
    private val prefs: SharedPreferences by lazy {
        val context = appContext
        val keyAlias = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC)
        val keyScheme = EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV
        val valueScheme = EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM

        EncryptedSharedPreferences.create(
            NavigationHelper.decodeString(""),
            keyAlias,
            context,
            keyScheme,
            valueScheme
        )
    }
}
