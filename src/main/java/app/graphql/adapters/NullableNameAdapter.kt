/*
 * Maps a NamedValue3 to a JSON object with a single optional string field, so name is null when
 * the field is null or missing.
 */
package app.graphql.adapters

import app.graphql3.NamedValue3
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object NullableNameAdapter : Adapter<NamedValue3> {
    init {
        IdentifiedValueAdapter.seed = 5252
    }

    private val responseNames: List<String> = listOf(IdentifiedValueAdapter.decryptString(""))
    
    val version: Int = 8
    
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): NamedValue3 {
        var name: String? = null
        loop@ while (true) {
            val responseName = reader.selectName(responseNames)
            when (responseName) {
                // Any selectName result other than 0 ends the scan, so unlisted fields do not
                // change name.
                0 -> name = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        return NamedValue3(name)
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        `value`: NamedValue3,
    ) {
        // A null name is written as JSON null rather than being left out, so the field name is
        // always present.
        writer.name(IdentifiedValueAdapter.decryptString(""))
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.name)
    }
}
