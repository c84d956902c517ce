package com.netflix.mediaclient.util

import android.content.Context
import android.content.SharedPreferences

// Several changes to the SDK's settings (see PrefUtils), written together by commit().
class PreferenceEditor(context: Context) {
    @JvmField
    val preferences: SharedPreferences = PrefUtils.preferences(context)

    @JvmField
    val prefsEditor: SharedPreferences.Editor = preferences.edit()

    fun remove(key: String) {
        prefsEditor.remove(key)
    }

    fun commit(): Boolean = prefsEditor.commit()
}
