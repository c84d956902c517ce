/*
 * Converts an ItemList3, whose single field is an optional list of IntPair objects, to and from
 * JSON through IntPairAdapter. Unlike ElementListAdapter, the list itself may be null and the
 * element objects are not buffered. The object's init resets IdentifiedValueAdapter.scrambleState
 * to 5252 before the field name is built.
 */
package app.graphql.adapters

import app.graphql3.IntPair
import app.graphql3.ItemList3
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object ItemListAdapter : Adapter<ItemList3> {

    init {
        IdentifiedValueAdapter.scrambleState = 5252
    }

    private val FIELD_NAMES = listOf(
        IdentifiedValueAdapter.decryptString("")
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ItemList3 {
        var items: List<IntPair>? = null
        while (true) {
            val selectName = reader.selectName(FIELD_NAMES)
            when (selectName) {
                // nullable() accepts a JSON null for the whole list, and obj() without buffering
                // hands each element straight to IntPairAdapter.
                0 -> items = IntPairAdapter
                    .obj()
                    .list()
                    .nullable()
                    .fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // There is no null check, so an absent field and a JSON null both yield items = null.
        return ItemList3(
            items = items
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ItemList3) {
        writer.name(IdentifiedValueAdapter.decryptString(""))
        // The same nullable chain writes a null list as JSON null.
        IntPairAdapter
            .obj()
            .list()
            .nullable()
            .toJson(writer, customScalarAdapters, value.items)
    }
}
