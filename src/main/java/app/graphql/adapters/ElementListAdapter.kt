/*
 * Converts an ElementList, an object with one list field of Container values, to and from JSON.
 * Each element is handed to ContainerAdapter2. Reading and writing wrap ContainerAdapter2 the same
 * way, so both directions use the same element shape. As in the other adapters here, loading the
 * object resets IdentifiedValueAdapter.scrambleState to 5252 and builds the field name list
 * through decryptString.
 */
package app.graphql.adapters

import app.graphql3.Container
import app.graphql3.ElementList
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj

object ElementListAdapter : Adapter<ElementList> {

    init {
        IdentifiedValueAdapter.scrambleState = 5252
    }

    private val FIELD_NAMES = listOf(
        IdentifiedValueAdapter.decryptString("")
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ElementList {
        var items: List<Container>? = null
        while (true) {
            val selectName = reader.selectName(FIELD_NAMES)
            when (selectName) {
                // obj(true) buffers each element object before ContainerAdapter2 reads it, which
                // lets that adapter rewind within the element; list() applies this to every entry
                // of the JSON array.
                0 -> items = ContainerAdapter2
                    .obj(true)
                    .list()
                    .fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // If the list field never appeared, items is still null and !! throws
        // NullPointerException.
        return ElementList(
            items = items!!
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ElementList) {
        writer.name(IdentifiedValueAdapter.decryptString(""))
        ContainerAdapter2
            .obj(true)
            .list()
            .toJson(writer, customScalarAdapters, value.items)
    }
}
