/*
 * Converts Author to and from a JSON object with one optional string. fromJson reads that string
 * until the object ends and toJson writes it back under a key taken from StringTable, whose key
 * the init block sets before FIELD_NAMES is built.
 */
package app.graphql.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql3.Author

/** Adapter for [Author]. */
internal object NullableStringWrapperAdapter : Adapter<Author> {
    const val VERSION = 8

    // Set before any StringTable lookup in this adapter.
    init {
        StringTable.key = 5252
    }

    private val FIELD_NAMES: List<String> = listOf(
        /*0*/ StringTable.decryptString("")
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Author {
        var name: String? = null

        while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                // NullableStringAdapter yields null for a JSON null, and an absent key leaves name
                // null as well.
                0 -> name = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                else -> return Author(
                    name = name,
                )
            }
        }
    }

    /**
     * A null name is written as JSON null rather than being omitted.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Author) {
        writer.name(StringTable.decryptString(""))
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.name)
    }
}
