/*
 * Reads and writes TypedAction. fromJson takes one name field from the JSON object, then rewinds
 * so ResultAdapter3 can read the same object for the action.
 */
package app.adapters

import app.adapters.StringDecoder.decodeString
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object NamedDetailsAdapter: Adapter<TypedAction> {
    private val NAMES: List<String> = listOf(decodeString(""))

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters) : TypedAction {
        var name: String? = null
        while(true) {
            when(reader.selectName(NAMES)) {
                0 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // A JSON object without the name field fails here with IllegalStateException instead of
        // producing a TypedAction.
        if (name == null) {
            throw IllegalStateException(decodeString(""))
        }

        // rewind returns the reader to the start of the current object, so ResultAdapter3 sees
        // every field, including the one just read.
        reader.rewind()
        val action = ResultAdapter3.fromJson(reader, customScalarAdapters)
        return TypedAction(name, action)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: TypedAction) {
        // The name field is written first, and ResultAdapter3 then writes its fields into the same
        // open object.
        writer.name(decodeString(""))
        StringAdapter.toJson(writer, customScalarAdapters,  value.typename)
        ResultAdapter3.toJson(writer, customScalarAdapters, value.action)    }

}
