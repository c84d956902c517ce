/*
 * Reads and writes a StringPair from a JSON object with two string fields. Index 0 of FIELD_NAMES
 * feeds first, read with the non-null StringAdapter, and index 1 feeds second, read with
 * NullableStringAdapter. toJson writes the two names in the same order as FIELD_NAMES, each with
 * the same adapter used for reading.
 */
package app.graphql.adapters

import app.graphql3.StringPair
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object StringPairAdapter : Adapter<StringPair> {
    init {
        e7.KgE = 5252
    }

    private val FIELD_NAMES = listOf(e7.vfJ(""), e7.vfJ(""))

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StringPair {
        var first: String? = null
        var second: String? = null

        // Fields may arrive in any order, since selectName reports which index matched. The loop
        // ends on any result other than 0 or 1.
        loop@ while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                0 -> first = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> second = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }

        // If the first field never appeared, first!! throws NullPointerException. second is passed
        // as is and may be null when its field is absent.
        return StringPair(first!!, second)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: StringPair) {
        writer.name(e7.vfJ(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.first)
        writer.name(e7.vfJ(""))
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.second)
    }
}
