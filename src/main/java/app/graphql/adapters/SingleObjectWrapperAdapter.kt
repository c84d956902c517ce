/*
 * Converts SuggestHandleData to and from a JSON object with one required nested object field,
 * which ConditionalTypeAdapter handles inside a buffered object wrapper.
 */
package app.graphql.adapters

import app.graphql3.ConditionalType
import app.graphql3.SuggestHandleData
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

object SingleObjectWrapperAdapter : Adapter<SuggestHandleData> {
    init {
        IdentifiedValueAdapter.seed = 5252
    }

    private val responseNames: List<String> = listOf(IdentifiedValueAdapter.decryptString(""))
    
    val version: Int = 8
    
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
            SuggestHandleData {
        var type: ConditionalType? = null
        loop@ while (true) {
            val responseName = reader.selectName(responseNames)
            when (responseName) {
                // obj(true) buffers the nested object so that ConditionalTypeAdapter can rewind
                // within it, and there is no nullable() wrapper.
                0 -> type = ConditionalTypeAdapter.obj(true).fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }

        // type!! throws NullPointerException when the field never appeared in the object.
        return SuggestHandleData(
            type!!
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        `value`: SuggestHandleData,
    ) {
        writer.name(IdentifiedValueAdapter.decryptString(""))
        // The nested object is written under the single field name, and obj(true) opens and closes
        // it around ConditionalTypeAdapter's fields.
        ConditionalTypeAdapter.obj(true).toJson(writer, customScalarAdapters,
                value.ngpPlayer_suggestHandle)
    }
}
