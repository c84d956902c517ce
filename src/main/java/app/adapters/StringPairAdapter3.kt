/*
 * Converts a LanguagePreference, with required preferredLanguage and defaultLanguage strings, to
 * and from a two-field JSON object. fromJson fills the two locals in whatever order the keys
 * arrive and then requires both. toJson writes preferredLanguage first, then defaultLanguage.
 */
package app.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object StringPairAdapter3 : Adapter<LanguagePreference> {
    /**
     * Index 0 feeds preferredLanguage and index 1 feeds defaultLanguage, so this order must match
     * the branches in fromJson and the write order in toJson.
     */
    private val FIELD_NAMES = listOf(CursorInfo.decodeString(""), CursorInfo.decodeString(""))

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LanguagePreference {
        var preferredLanguage: String? = null
        var defaultLanguage: String? = null
        while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                0 -> preferredLanguage = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> defaultLanguage = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // A missing field throws NullPointerException via !!, so a partial object is rejected
        // rather than given a default.
        return LanguagePreference(preferredLanguage!!, defaultLanguage!!)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LanguagePreference) {
        writer.name(CursorInfo.decodeString(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.preferredLanguage)
        writer.name(CursorInfo.decodeString(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.defaultLanguage)
    }

    const val DEFAULT_SIZE = 8
}
