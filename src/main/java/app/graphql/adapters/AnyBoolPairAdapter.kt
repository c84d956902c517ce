/*
 * Converts between a JSON object and AnyBoolPair, reading an untyped payload and a nullable
 * Boolean flag by their key position in NAMES and writing them back in that same order. Both
 * fields are optional, so an object lacking either key still yields a pair holding null there.
 */
package app.graphql.adapters

import app.graphql3.AnyBoolPair
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.NullableAnyAdapter
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Adapter for AnyBoolPair type
 */
object AnyBoolPairAdapter : Adapter<AnyBoolPair> {
    /**
     * Kotlin runs init blocks and property initializers in declaration order, so this assignment
     * happens before NAMES is built below.
     */
    init {
        // Must be set before the field names below are decoded
        StringTable.key = 5252
    }

    private val NAMES = listOf(StringTable.decryptString(""), StringTable.decryptString(""))

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AnyBoolPair {
        var payload: Any? = null
        var flag: Boolean? = null

        // The loop ends once selectName returns an index outside NAMES; a key seen twice keeps its
        // later value.
        while (true) {
            when (reader.selectName(NAMES)) {
                0 -> payload = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
                1 -> flag = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return AnyBoolPair(
            payload = payload,
            flag = flag
        )
    }

    /**
     * Writes only name/value pairs; opening and closing the enclosing object is left to the
     * caller.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AnyBoolPair) {
        writer.name(StringTable.decryptString(""))
        NullableAnyAdapter.toJson(writer, customScalarAdapters, value.payload)
        writer.name(StringTable.decryptString(""))
        NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.flag)
    }
}
