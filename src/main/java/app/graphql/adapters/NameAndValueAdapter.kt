/*
 * Converts a ConditionalValue, a required name string plus an optional nested EntriesEntry, to and
 * from JSON. fromJson matches field names by their index in fieldNames: index 0 fills name and
 * index 1 fills content, which NamedFragmentAdapter parses. When the object ends without a name,
 * the name!! check throws NullPointerException. toJson writes the two fields in the same order,
 * using the same decryptString calls that build fieldNames.
 */
package app.graphql.adapters

import app.graphql3.ConditionalValue
import app.graphql3.EntriesEntry
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import unnamed.StringTable

object NameAndValueAdapter : Adapter<ConditionalValue> {
    init {
        IdentifiedValueAdapter.keySeed = 5252
    }

    /**
     * The order of this list sets the indices handled in fromJson; swapping the entries would swap
     * which variable each field fills.
     */
    private val fieldNames =
        listOf<String>(IdentifiedValueAdapter.decryptString(StringTable.lookup(19347)), IdentifiedValueAdapter.decryptString(""))

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): ConditionalValue {
        var name: String? = null
        var content: EntriesEntry? = null
        while (true) {
            when (reader.selectName(
                fieldNames
            )) {
                0 -> name = StringAdapter.fromJson(
                    reader,
                    customScalarAdapters
                )
                // obj(true) buffers the nested object so its adapter can rewind over it;
                // nullable() turns a JSON null into a null content.
                1 -> content =
                    NamedFragmentAdapter.obj(true).nullable().fromJson(
                        reader,
                        customScalarAdapters
                    )
                else -> return ConditionalValue(
                    name = name!!, content = content
                )
            }
        }
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: ConditionalValue
    ) {
        // Uses the same lookup as entry 0 of fieldNames, so the key written here is the one
        // fromJson matches.
        writer.name(IdentifiedValueAdapter.decryptString(StringTable.lookup(19347)))
        StringAdapter.toJson(
            writer,
            customScalarAdapters,
            value.name
        )

        writer.name(IdentifiedValueAdapter.decryptString(""))
        // The nested object, or a JSON null when content is null, follows the second key.
        NamedFragmentAdapter.obj(true).nullable().toJson(
            writer,
            customScalarAdapters,
            value.content
        )
    }

    const val sizeHint = 8
}
