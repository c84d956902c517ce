/*
 * Builds ItemData from one JSON object by reading its name field and then handing the same object
 * to TagListAdapter for namedList. Because fromJson rewinds, the reader passed in must be able to
 * return to the object start; HolderAdapter arranges this by wrapping this adapter with obj(true).
 * write puts the name first and then lets TagListAdapter.write continue on the same writer.
 */
package app.graphql.adapters

import app.adapters.TagListAdapter
import app.graphql3.ItemData
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ItemAdapter2 : Adapter<ItemData> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ItemData {
        var name: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // If the name field is absent, parsing stops here with an IllegalStateException and
        // TagListAdapter is never called.
        val fromJsonParentName = name ?: error(StringTable.decryptString(""))
        // Rewind so the fragment adapter reads the object from its start.
        reader.rewind()
        val namedList = TagListAdapter.fromJson(reader, customScalarAdapters)
        return ItemData(
            name = fromJsonParentName,
            namedList = namedList,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ItemData) {
        write(writer, customScalarAdapters, value)
    }

    fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ItemData) {
        writer.name(StringTable.decryptString(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.name)
        TagListAdapter.write(writer, customScalarAdapters, value.namedList)
    }

    init {
        StringTable.seed = 5252
    }

    private val RESPONSE_NAMES = listOf(StringTable.decryptString(""))
    const val VERSION = 8
}
