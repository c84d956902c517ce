/*
 * Maps a JSON object holding three optional booleans and an optional list of optional strings to
 * BooleanFlags, and back. Every field may be absent or null, so a missing key never makes parsing
 * throw. toJson writes all four keys and emits any null field as JSON null.
 */
package app.graphql.adapters

import app.graphql3.BooleanFlags
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable

object BooleanFlagsAdapter : Adapter<BooleanFlags> {
    init {
        e7.KgE = 5252
    }

    /**
     * Order matters here: selectName returns a position in this list, and branches 0 to 3 assign
     * fields by that position, so reordering the entries would swap which field gets which value.
     */
    private val names = listOf(e7.vfJ(""), e7.vfJ(""), e7.vfJ(""), e7.vfJ(""))

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): BooleanFlags {
        var flagA: Boolean? = null
        var flagB: Boolean? = null
        var flagC: Boolean? = null
        var labels: List<String?>? = null
        while (true) {
            when (reader.selectName(names)) {
                0 -> flagA = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                1 -> flagB = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                2 -> flagC = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                // Both the list and each element may be null. For example, ["a", null] reads as a
                // two-item list that holds a null, and a JSON null reads as a null list.
                3 -> labels = NullableStringAdapter.list().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return BooleanFlags(flagA, flagB, flagC, labels)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: BooleanFlags) {
        writer.name(e7.vfJ(""))
        NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.flagA)
        writer.name(e7.vfJ(""))
        NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.flagB)
        writer.name(e7.vfJ(""))
        NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.flagC)
        writer.name(e7.vfJ(""))
        NullableStringAdapter.list().nullable().toJson(writer, customScalarAdapters, value.labels)
    }
}
