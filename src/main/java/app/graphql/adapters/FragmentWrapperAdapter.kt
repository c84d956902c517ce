/*
 * Turns a JSON object into EntriesAfterNode by reading a required string key and then re-reading
 * the whole object with ListDataAdapter. On output it writes that key, and
 * ListDataAdapter.writeValue appends its own fields to the same object.
 */
package app.graphql.adapters

import app.adapters.FragmentData
import app.adapters.ListDataAdapter
import app.graphql3.EntriesAfterNode
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object FragmentWrapperAdapter : Adapter<EntriesAfterNode> {
    init {
        e7.KgE = 5252
    }

    private val names = listOf(e7.vfJ(""))

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EntriesAfterNode {
        var id: String? = null
        var data: FragmentData? = null
        while (true) {
            when (reader.selectName(names)) {
                0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // If the key is absent, IllegalStateException is raised before the second pass starts.
        if (id == null) {
            throw IllegalStateException(e7.vfJ(""))
        }
        // The rewind puts the reader back at the object's first key, so ListDataAdapter sees every
        // field, including the one already read.
        reader.rewind()
        data = ListDataAdapter.fromJson(reader, customScalarAdapters)
        return EntriesAfterNode(id = id, data = data)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: EntriesAfterNode) {
        writer.name(e7.vfJ(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.id)
        ListDataAdapter.writeValue(writer, customScalarAdapters, value.data)
    }
}
