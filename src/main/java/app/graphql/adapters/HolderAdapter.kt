/*
 * Wraps a single optional ItemData field. fromJson reads it with ItemAdapter2 and write emits it
 * under the same key, with JSON null standing for an absent item in both directions.
 */
package app.graphql.adapters

import app.graphql3.ItemData
import app.graphql3.ItemHolder
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object HolderAdapter : Adapter<ItemHolder> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ItemHolder {
        var item: ItemData? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // obj(true) buffers the nested object so that ItemAdapter2, which rewinds after
                // reading its name, can reread it from the start. nullable() turns a JSON null
                // into a null item without calling ItemAdapter2.
                0 -> item = ItemAdapter2.obj(true).nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // If the key never appears, item stays null, the same result as an explicit JSON null.
        return ItemHolder(
            item = item,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ItemHolder) {
        write(writer, customScalarAdapters, value)
    }

    fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ItemHolder) {
        writer.name(StringTable.decryptString(""))
        ItemAdapter2.obj(true).nullable().toJson(writer, customScalarAdapters, value.item)
    }

    init {
        StringTable.seed = 5252
    }

    private val RESPONSE_NAMES = listOf(StringTable.decryptString(""))
    const val VERSION = 8
}
