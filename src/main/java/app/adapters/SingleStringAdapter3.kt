/*
 * Maps a TypenameWrapper to and from a JSON object that holds one required string, kept in the
 * __typename property under the name produced by CursorInfo.decodeString.
 */
package app.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object SingleStringAdapter3 : Adapter<TypenameWrapper> {
    private val FIELD_NAMES = listOf<String>(CursorInfo.decodeString(""))

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TypenameWrapper {
        var s: String? = null
        while (true) {
            // Only index 0 is handled; any other result ends the loop.
            when (reader.selectName(FIELD_NAMES)) {
                0 -> s = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // s!! makes the string mandatory, so an object without that field fails with
        // NullPointerException instead of producing a wrapper.
        return TypenameWrapper(s!!)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: TypenameWrapper) {
        writer.name(CursorInfo.decodeString(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    }

    const val DEFAULT_SIZE = 8
}
