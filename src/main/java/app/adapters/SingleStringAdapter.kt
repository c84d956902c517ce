/*
 * Reads and writes an ItemId as a JSON object with one string field. fromJson takes the value
 * under the single name in fieldNames, and toJson writes it back under that same name.
 */
package app.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import unnamed.StringTable

object SingleStringAdapter: Adapter<ItemId> {
    private val fieldNames = listOf(CursorInfo.decodeString(StringTable.getString(9)))

    const val VERSION: Int = 8

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ItemId {
        var id: String? = null

        // Any selectName result other than 0 ends the loop.
        while (true) {
            when (reader.selectName(fieldNames)) {
                0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // An object without the field leaves id null, and !! then throws NullPointerException, so
        // the field is mandatory.
        return ItemId(
            id = id!!
        )
    }

    private fun writeFields(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ItemId) {
        writer.name(CursorInfo.decodeString(StringTable.getString(9)))
        StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value:ItemId) {
        writeFields(writer, customScalarAdapters, value)
    }
}
