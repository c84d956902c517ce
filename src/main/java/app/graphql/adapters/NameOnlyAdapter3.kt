/*
 * Reads and writes a NameOnly that holds one required string field, whose key comes from
 * decryptString applied to a StringTable entry. fromJson loops over the object's fields until
 * selectName finds no listed name, then builds the result. It throws NullPointerException if the
 * field never appeared. toJson writes that key and the string.
 */
package app.graphql.adapters

import app.graphql3.NameOnly
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import unnamed.StringTable

object NameOnlyAdapter3 : Adapter<NameOnly> {
    /**
     * Each adapter in these files writes the same 5252, so the order in which they are first
     * loaded does not change the seed.
     */
    init {
        IdentifiedValueAdapter.keySeed = 5252
    }

    private val fieldNames = listOf<String>(IdentifiedValueAdapter.decryptString(StringTable.lookup(19353)))

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): NameOnly {
        var name: String? = null
        while (true) {
            when (reader.selectName(
                fieldNames
            )) {
                0 -> name = StringAdapter.fromJson(
                    reader,
                    customScalarAdapters
                )
                else -> return NameOnly(name = name!!)
            }
        }
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: NameOnly
    ) {
        // The key is rebuilt with the same lookup that fieldNames uses instead of reusing that
        // list.
        writer.name(IdentifiedValueAdapter.decryptString(StringTable.lookup(19353)))
        StringAdapter.toJson(
            writer,
            customScalarAdapters,
            value.name
        )
    }

    const val sizeHint = 8
}
