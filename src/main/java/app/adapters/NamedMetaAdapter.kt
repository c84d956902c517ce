/*
 * Reads and writes ListItemRef. fromJson pulls one name field out of the JSON object, then rewinds
 * so MultiFragmentAdapter can read the whole object again for data.
 */
package app.adapters

import app.adapters.StringDecoder.decodeString
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object NamedMetaAdapter: Adapter<ListItemRef> {
    private val NAMES: List<String> = listOf(decodeString(""))

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters) : ListItemRef {
        var name: String? = null
        while(true) {
            when(reader.selectName(NAMES)) {
                0 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // If the name field never appeared, decoding stops with IllegalStateException rather than
        // building a ListItemRef.
        if (name == null) {
            throw IllegalStateException(decodeString(""))
        }

        // Without this rewind, MultiFragmentAdapter would start after the fields already consumed
        // and miss them.
        reader.rewind()
        val data = MultiFragmentAdapter.fromJson(reader, customScalarAdapters)
        return ListItemRef(name = name, data = data)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ListItemRef) {
        // The name goes out first, and MultiFragmentAdapter then adds its fields to the same open
        // object.
        writer.name(decodeString(""))
        StringAdapter.toJson(writer, customScalarAdapters,  value.name)
        MultiFragmentAdapter.toJson(writer, customScalarAdapters,  value.data)
    }

}
