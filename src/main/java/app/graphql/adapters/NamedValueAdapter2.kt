/*
 * Decodes and encodes an EntryNode. A scan for the string id comes first, then a rewind, and then
 * ListDataAdapter reads the whole object again for listData. Encoding writes the id name and value
 * and continues with ListDataAdapter.writeValue on the same writer, inside an object opened by the
 * caller.
 */
package app.graphql.adapters

import app.graphql3.EntryNode
import app.adapters.ListDataAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object NamedValueAdapter2 : Adapter<EntryNode> {
    // Configures e7 before NAMES is built
    init {
        e7.KgE = 5252
    }

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EntryNode {
        var id: String? = null
        while (true) {
            when (reader.selectName(NAMES)) {
                0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Fails with IllegalStateException when the object has no id; the lambda supplies the
        // message only on failure.
        check(id != null) {
            e7.vfJ("")
        }
        // ListDataAdapter needs to see the object from the beginning, which the rewind provides
        // after the id scan.
        reader.rewind()
        return EntryNode(
            id = id, listData = ListDataAdapter.fromJson(reader, customScalarAdapters)
        )
    }

    override fun toJson(
        writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: EntryNode
    ) {
        writer.name(e7.vfJ(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.id)
        ListDataAdapter.writeValue(writer, customScalarAdapters, value.listData)
    }

    private val NAMES = listOf(
        e7.vfJ("")
    )
}
