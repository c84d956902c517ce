/*
 * Converts an achievement list entry between JSON and FragmentPair, using one adapter per field.
 * toJson is routed through writeTo.
 */
package app.adapters

import app.adapters.StringDecoder.decodeString
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

/**
 * Reads and writes [FragmentPair], one entry of the achievement list: its id, the achievement
 * (may be absent) and the player's state of it.
 */
object LinkAdapter : Adapter<FragmentPair> {
    /**
     * This order fixes the indices 0, 1 and 2 used in fromJson, and writeTo writes the same three
     * names in the same order.
     */
    private val fieldNames = listOf(decodeString(""), decodeString(""), decodeString(""))

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FragmentPair {
        var label: String? = null
        var owner: AchievementRef? = null
        var item: AchievementEntity? = null
        while (true) {
            when (reader.selectName(fieldNames)) {
                0 -> label = StringAdapter.fromJson(reader, customScalarAdapters)
                // Only the owner may be absent or null; nullable() lets a JSON null through.
                1 -> owner = AchievementRefAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
                2 -> item = AchievementEntityAdapter.obj(true).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Throws IllegalStateException with the stored message when the required label or item
        // never appeared. After these checks, both are smart-cast to non-null for the constructor.
        checkNotNull(label) { FragmentPair.nullMessageA }
        checkNotNull(item) { FragmentPair.nullMessageB }
        return FragmentPair(label, owner, item)
    }

    /**
     * Writes the three fields without braces, so it must run inside an object the caller has
     * begun.
     */
    fun writeTo(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: FragmentPair) {
        writer.name(decodeString(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.label)
        writer.name(decodeString(""))
        AchievementRefAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.owner)
        writer.name(decodeString(""))
        AchievementEntityAdapter.obj(true).toJson(writer, customScalarAdapters, value.item)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: FragmentPair) =
        writeTo(writer, customScalarAdapters, value)
}
