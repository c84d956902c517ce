/*
 * Each call reopens the same file through preferences(). Each put, remove or clear writes its one
 * change with apply, which does not block, while flush forces a blocking commit. PreferenceEditor
 * also uses preferences() to gather several changes into one commit.
 */
package com.netflix.mediaclient.util

import android.content.Context
import android.content.SharedPreferences

// The SDK's settings, kept in the application's default preferences file. A setting held under
// another type than the one asked for reads as unset.
object PrefUtils {
    private const val EXCLUDED_LOCALES_KEY = "excludedLocales"

    /**
     * The file name is the package name followed by _preferences. For example, package com.example
     * uses com.example_preferences.
     */
    internal fun preferences(context: Context): SharedPreferences =
        context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)

    @JvmStatic
    fun getString(context: Context, key: String, defaultValue: String?): String? =
        preferences(context).all[key] as? String ?: defaultValue

    @JvmStatic
    fun putString(context: Context, key: String, value: String?) {
        preferences(context).edit().putString(key, value).apply()
    }

    @JvmStatic
    fun getBoolean(context: Context, key: String): Boolean = preferences(context).all[key] as? Boolean ?: false

    @JvmStatic
    fun putBoolean(context: Context, key: String, value: Boolean) {
        preferences(context).edit().putBoolean(key, value).apply()
    }

    @JvmStatic
    fun getInt(defaultValue: Int, context: Context, key: String): Int = preferences(context).all[key] as? Int ?: defaultValue

    @JvmStatic
    fun putInt(value: Int, context: Context, key: String) {
        preferences(context).edit().putInt(key, value).apply()
    }

    /**
     * An Int is not a Long under the safe cast. For example, after putInt(5, …) on a key, getLong
     * on that key returns defaultValue.
     */
    @JvmStatic
    fun getLong(context: Context, key: String, defaultValue: Long): Long = preferences(context).all[key] as? Long ?: defaultValue

    @JvmStatic
    fun putLong(context: Context, key: String, value: Long) {
        preferences(context).edit().putLong(key, value).apply()
    }

    @JvmStatic
    fun remove(context: Context, key: String) {
        preferences(context).edit().remove(key).apply()
    }

    // Removes every setting.
    @JvmStatic
    fun clear(context: Context) {
        preferences(context).edit().clear().apply()
    }

    // Writes the pending changes to disk before returning.
    @JvmStatic
    fun flush(context: Context) {
        // commit runs on the calling thread and returns only when it is done. Its boolean result
        // is ignored here.
        preferences(context).edit().commit()
    }

    @JvmStatic
    fun loadExcludedLocales(context: Context): Set<String>? =
        preferences(context).getStringSet(EXCLUDED_LOCALES_KEY, null)?.toSet()

    @JvmStatic
    fun saveExcludedLocales(context: Context, locales: Set<String>?) {
        // Putting a null set removes the key.
        preferences(context).edit().putStringSet(EXCLUDED_LOCALES_KEY, locales).apply()
    }
}
