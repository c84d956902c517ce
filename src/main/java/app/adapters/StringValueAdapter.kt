/*
 * Converts TypeNameHolder to and from a JSON object with one required string field. fromJson skips
 * any other fields and throws NullPointerException if that string is absent, and toJson writes
 * only that field.
 */
package app.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object StringValueAdapter : Adapter<TypeNameHolder> {
    private val FIELD_NAMES = listOf(CursorInfo.decodeString(""))

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TypeNameHolder {
        var typename: String? = null
        while (true) {
            // selectName returns 0 only for the listed name, and any other result ends the loop,
            // so a repeated field keeps the last value read.
            when (reader.selectName(FIELD_NAMES)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return TypeNameHolder(
            __typename = typename!!
        )
    }
    const val SIZE = 8

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: TypeNameHolder) {
        writer.name(CursorInfo.decodeString(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    }
}
