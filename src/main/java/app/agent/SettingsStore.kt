/*
 * Keeps one DataWrapper2 of settings in memory and persists it as Gson JSON in preferences.
 * getSettings loads the stored value on first call and caches it in currentSettings, which callers
 * may also assign directly. loadSettings falls back to fixed defaults when nothing is stored or
 * parsing fails, and otherwise fills gaps in the stored data from those defaults.
 */
package app.agent

import android.content.Context

import com.netflix.mediaclient.Log
import com.netflix.mediaclient.util.PrefUtils
import com.netflix.mediaclient.util.JsonUtils

import app.graphql.schema.DeviceState
import app.graphql.schema.EnumValues11

import unnamed.StringTable

import app.graphql3.BooleanFlags
import app.graphql3.Footer
import app.graphql3.DataWrapper2

class SettingsStore(private val context: Context) {

    /**
     * Unset until getSettings or an outside assignment fills it; read it through getSettings to
     * avoid UninitializedPropertyAccessException.
     */
    lateinit var currentSettings: DataWrapper2

    fun getSettings(): DataWrapper2 {
        if (!::currentSettings.isInitialized) {
            currentSettings = loadSettings()
        }
        return currentSettings
    }

    /**
     * A null argument writes nothing; a serialization or write failure is reported through
     * ErrorReporter along with the value's string form.
     */
    fun saveSettings(x: DataWrapper2?) {
        val prefix = SessionProvider.decode("")
        if (x == null) return
        try {
            val json = JsonUtils.gson.toJson(x)
            Log.debug(SessionProvider.decode(""), prefix.plus(json))
            PrefUtils.putString(context, SessionProvider.decode(""), json)
        } catch (ex: Exception) {
            ErrorReporter.logError(SessionProvider.decode("").plus(x), ex)
        }
    }

    fun loadSettings(): DataWrapper2 {
        val t_store_tag = StringTable.lookup(18367)
        val jsonData = PrefUtils.getString(context, SessionProvider.decode(t_store_tag), null)
        // Null and empty strings both mean nothing is stored, so defaults are returned without
        // logging or parsing.
        if ( jsonData == null || jsonData.isEmpty() )
            return(DEFAULT_SETTINGS)
        val message = SessionProvider.decode("").plus(jsonData)
        Log.debug(SessionProvider.decode(""), message)
        return try {
            val valueFromPrefs = JsonUtils.gson.fromJson(jsonData, DataWrapper2::class.java)
            mergeSettings(valueFromPrefs, DEFAULT_SETTINGS)
        } catch ( ex: Exception) {
            ErrorReporter.logError(
                SessionProvider.decode("").plus(jsonData),
                ex
            )
            DEFAULT_SETTINGS
        }
    }

    companion object {
        /**
         * One shared instance, returned as is by loadSettings on both fallback paths.
         */
        private val DEFAULT_SETTINGS = DataWrapper2(
            BooleanFlags(false, false, false, emptyList()),
            Footer(100, 0, 0, 0, 0, 0),
            EnumValues11.DEFAULT,
            DeviceState.DEFAULT,
            false,
            false,
            true,
            true
        )

        // Fills the fields missing in x from x1; the flags are filled from the defaults
        private fun mergeSettings(x: DataWrapper2, x1: DataWrapper2): DataWrapper2 {
            // For example, stored flags with only flagA = true become BooleanFlags(true, false,
            // false, emptyList()), while a missing flags object is replaced by the default flags
            // whole.
            val flags = x.booleanFlags?.let { toBeMadeFlags  ->
                val defaultFlags = DEFAULT_SETTINGS.booleanFlags!!
                BooleanFlags(
                    toBeMadeFlags.flagA ?: defaultFlags.flagA,
                    toBeMadeFlags.flagB ?: defaultFlags.flagB,
                    toBeMadeFlags.flagC ?: defaultFlags.flagC,
                    toBeMadeFlags.labels ?: defaultFlags.labels
                )
            } ?: DEFAULT_SETTINGS.booleanFlags
            return DataWrapper2(
                flags,
                x.footer ?: x1.footer,
                x.enumValues ?: x1.enumValues,
                x.deviceState ?: x1.deviceState,
                x.firstFlag ?: x1.firstFlag,
                x.secondFlag ?: x1.secondFlag,
                x.thirdFlag ?: x1.thirdFlag,
                x.fourthFlag ?: x1.fourthFlag
            )
        }
    }
}
