/*
 * Maps an ItemList to a JSON object with one array field, where StringObjectAdapter reads and
 * writes each element inside a buffered object wrapper.
 */
package app.graphql.adapters

import app.graphql3.NamedValue
import app.graphql3.ItemList
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj

object ListWrapperAdapter : Adapter<ItemList> {
    init {
        IdentifiedValueAdapter.seed = 5252
    }

    private val responseNames: List<String> = listOf(IdentifiedValueAdapter.decryptString(""))
    
    val version: Int = 8
    
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
            ItemList {
        var items: List<NamedValue>? = null
        loop@ while (true) {
            val responseName = reader.selectName(responseNames)
            when (responseName) {
                // list() applies the element adapter to every array entry; obj(true) buffers each
                // element so that StringObjectAdapter can rewind within it. An empty array gives
                // an empty list.
                0 -> items = StringObjectAdapter.obj(true).list().fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // If the field never appeared, items is still null and items!! throws
        // NullPointerException.
        return ItemList(
            items!!
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        `value`: ItemList,
    ) {
        writer.name(IdentifiedValueAdapter.decryptString(""))
        // The same adapter chain as in fromJson writes each element as its own object inside the
        // array.
        StringObjectAdapter.obj(true).list()
                .toJson(writer, customScalarAdapters, value.items)
    }
}
