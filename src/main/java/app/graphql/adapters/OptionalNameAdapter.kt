/*
 * Reads and writes a FragmentA2 that holds a single nullable name string. fromJson stores the
 * value each time the listed field matches and returns once selectName reports no more listed
 * fields. The name is null if the field was missing or null. toJson writes the key and either the
 * string or a JSON null.
 */
package app.graphql.adapters

import app.graphql3.FragmentA2
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object OptionalNameAdapter : Adapter<FragmentA2> {
    init {
        IdentifiedValueAdapter.keySeed = 5252
    }

    private val fieldNames = listOf<String>(IdentifiedValueAdapter.decryptString(""))

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): FragmentA2 {
        var name: String? = null
        while (true) {
            when (reader.selectName(
                fieldNames
            )) {
                // If the key repeats, the later value wins, because each match overwrites name.
                0 -> name = NullableStringAdapter.fromJson(
                    reader,
                    customScalarAdapters
                )
                else -> return FragmentA2(name = name)
            }
        }
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: FragmentA2
    ) {
        // No beginObject or endObject is called; the caller opens and closes the enclosing object.
        writer.name(IdentifiedValueAdapter.decryptString(""))
        NullableStringAdapter.toJson(
            writer,
            customScalarAdapters,
            value.name
        )
    }

    const val sizeHint = 8
}
