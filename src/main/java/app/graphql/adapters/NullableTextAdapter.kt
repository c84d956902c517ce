/*
 * Reads and writes FragmentA4 as one nullable string field of an enclosing JSON object, looked up
 * through the decoded name list. Unlike the required-text adapters, a missing field or a JSON null
 * is accepted and passed on as null.
 */
package app.graphql.adapters

import app.graphql3.FragmentA4
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object NullableTextAdapter : Adapter<FragmentA4> {
    // set before the names below are decoded
    init {
        IdentifiedValueAdapter.stringKey = 5252
    }

    private val NAMES: List<String> =
        listOf(IdentifiedValueAdapter.decryptString(""))
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): FragmentA4 {
        var text0: String? = null
        while (true) {
            // selectName returns the index of a listed name. Any other result stops the loop,
            // leaving text0 as it has been read so far.
            when (reader.selectName(NAMES)) {
                0 -> text0 = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return FragmentA4(text0)
    }

    fun writeValue(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: FragmentA4
    ) {
        // The name is decoded again on every write instead of being taken from NAMES. Both come
        // from the same call, so they match.
        writer.name(IdentifiedValueAdapter.decryptString(""))
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.text)
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: FragmentA4
    ) = writeValue(writer, customScalarAdapters, value)
}
