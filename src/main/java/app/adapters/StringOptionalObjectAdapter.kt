/*
 * Reads a ThumbnailData whose payload depends on the object's type name. After reading the
 * required name string, it rewinds and passes the same object to LinkDataAdapter only when
 * possibleTypes(...).evaluate accepts that name; otherwise payload is null. Writing emits the name
 * and, when a payload is present, lets LinkDataAdapter add its fields into the same object.
 */
package app.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.possibleTypes

object StringOptionalObjectAdapter : Adapter<ThumbnailData> {
    private val FIELD_NAMES = listOf(CursorInfo.decodeString(""))

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ThumbnailData {
        var name: String? = null
        while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                0 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // A missing name fails with IllegalStateException before the type check, which needs it.
        checkNotNull(name) { CursorInfo.decodeString("").toString() }
        // Rewinding lets LinkDataAdapter read the object from its first field, including the name
        // already read.
        reader.rewind()
        // The check is evaluated against customScalarAdapters.variables() and the name just read.
        // LinkDataAdapter runs only when the check returns true; when it returns false, payload is
        // null.
        return ThumbnailData(name = name, payload = if (possibleTypes(
                CursorInfo.decodeString("")).evaluate(customScalarAdapters.variables(), name)) LinkDataAdapter.fromJson(reader, customScalarAdapters) else null)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ThumbnailData) {
        writer.name(CursorInfo.decodeString(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.name)
        val payload = value.payload
        // A null payload writes nothing beyond the name, which matches the read side, where an
        // unmatched type yields null.
        if (payload != null) {
            LinkDataAdapter.toJson(writer, customScalarAdapters, payload)
        }
    }

    const val DEFAULT_SIZE = 8
}
