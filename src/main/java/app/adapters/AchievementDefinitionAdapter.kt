/*
 * Apollo adapter for AchievementDefinition. fromJson walks the object's fields with selectName,
 * and a field's position in fieldNames picks which of seven values it fills: three nullable
 * strings, three untyped values and the integer rank. Only rank must be present; any other field
 * that is absent stays null. toJson writes the same seven names in the same order.
 */
package app.adapters

import app.adapters.StringDecoder.decodeString
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableAnyAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/** Reads and writes the fields of [AchievementDefinition]; only the tier is required. */
object AchievementDefinitionAdapter : Adapter<AchievementDefinition> {
    /**
     * A name's index here is its case number in fromJson's when, so these seven entries must stay
     * aligned with those branches and with the order of writes in toJson.
     */
    private val fieldNames = listOf(
        decodeString(""), decodeString(""), decodeString(""), decodeString(""),
        decodeString(""), decodeString(""), decodeString("")
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AchievementDefinition {
        var name: String? = null
        var label: String? = null
        var imageUrl: String? = null
        var extra: Any? = null
        var meta: Any? = null
        var value: Any? = null
        // Kept nullable so that a response without the tier can be caught after the loop.
        var rank: Int? = null
        // Loops until selectName returns an index outside 0 to 6. A field that appears twice keeps
        // the last value read.
        while (true) {
            when (reader.selectName(fieldNames)) {
                0 -> name = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                1 -> label = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                2 -> imageUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                // These three use NullableAnyAdapter, so each holds whatever JSON value arrives,
                // untyped, or null.
                3 -> extra = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
                4 -> meta = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
                5 -> value = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
                6 -> rank = IntAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Throws IllegalStateException when rank never arrived. After the check, rank is
        // smart-cast to Int for the constructor.
        checkNotNull(rank) { decodeString("") }
        return AchievementDefinition(name, label, imageUrl, extra, meta, value, rank)
    }

    /**
     * Each nullable field is still written, as JSON null, so the output always carries all seven
     * names.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AchievementDefinition) {
        writer.name(decodeString(""))
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.name)
        writer.name(decodeString(""))
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.label)
        writer.name(decodeString(""))
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.imageUrl)
        writer.name(decodeString(""))
        NullableAnyAdapter.toJson(writer, customScalarAdapters, value.extra)
        writer.name(decodeString(""))
        NullableAnyAdapter.toJson(writer, customScalarAdapters, value.meta)
        writer.name(decodeString(""))
        NullableAnyAdapter.toJson(writer, customScalarAdapters, value.value)
        writer.name(decodeString(""))
        IntAdapter.toJson(writer, customScalarAdapters, value.rank)
    }
}
