/*
 * Reads and writes an EntryData, a JSON object with one optional nested child that
 * ConditionalFragmentAdapter converts inside a buffered object wrapper.
 */
package app.graphql.adapters

import app.graphql3.ChildHolder
import app.graphql3.EntryData
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object OptionalFieldAdapter : Adapter<EntryData> {
    init {
        IdentifiedValueAdapter.seed = 5252
    }

    private val responseNames: List<String> = listOf(IdentifiedValueAdapter.decryptString(""))
    
    val version: Int = 8
    
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EntryData {
        var childHolder: ChildHolder? = null
        loop@ while (true) {
            val responseName = reader.selectName(responseNames)
            when (responseName) {
                // obj(true) buffers the child so that ConditionalFragmentAdapter can rewind inside
                // it, and nullable() turns a JSON null into a null childHolder. An absent field
                // also leaves it null.
                0 -> childHolder = ConditionalFragmentAdapter.obj(true).nullable()
                        .fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        return EntryData(childHolder)
    }
    
    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        `value`: EntryData,
    ) {
        writer.name(IdentifiedValueAdapter.decryptString(""))
        // A null childHolder is written as JSON null under the field name rather than being left
        // out.
        ConditionalFragmentAdapter.obj(true).nullable()
                .toJson(writer, customScalarAdapters, value.childHolder)
    }
}
