/*
 * Maps TextData to a JSON object that holds one string field. The field name comes from the same
 * StringTable entry on both the read side and the write side, so output from toJson can be parsed
 * back by fromJson.
 */
package app.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import unnamed.StringTable

object StringValueAdapter2 : Adapter<TextData> {
    private val selectionNames = listOf<String>(StringDecoder.decodeString(StringTable.entry(9)))
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TextData{
        var value : String? = null
        select@while (true) {
            when (reader.selectName(selectionNames)) {
                0 -> value = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break@select
            }
        }
        // The field is required: if it is absent, value!! throws NullPointerException, and if it
        // appears more than once, the last occurrence is used.
        return TextData(value!!)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: TextData) {
        writer.name(StringDecoder.decodeString(StringTable.entry(9)))
        StringAdapter.toJson(writer, customScalarAdapters, value.value)
    }
}
