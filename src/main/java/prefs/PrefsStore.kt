package prefs

import android.content.Context
import android.content.SharedPreferences

// Small per-database settings file, kept next to a Room database under the database's name.
// The refresh flag asks the owner to close and reopen its database on next use.
class PrefsStore(context: Context, name: String) {
    private val preferences: SharedPreferences =
        context.getSharedPreferences(name, Context.MODE_PRIVATE)

    fun getRefreshFlag(): Boolean = preferences.getBoolean(REFRESH_FLAG_KEY, false)

    fun clearRefreshFlag() {
        preferences.edit().remove(REFRESH_FLAG_KEY).apply()
    }

    companion object {
        private const val REFRESH_FLAG_KEY = "refresh"
    }
}
