/*
 * Reads and writes StringHolder, a single required string under the one key in NAMES, with
 * StringAdapter converting the value in both directions.
 */
package app.graphql.adapters

import app.graphql3.StringHolder
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Simple adapter for StringHolder type
 */
object StringValueAdapter4 : Adapter<StringHolder> {
    init {
        // Must be set before the field names below are decoded
        StringTable.key = 5252
    }

    private val NAMES = listOf(StringTable.decryptString(""))

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StringHolder {
        var text: String? = null

        // Only index 0 stores a value; the loop stops on any other result, and a second occurrence
        // of the key overwrites the first.
        while (true) {
            when (reader.selectName(NAMES)) {
                0 -> text = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // An object without the key leaves text null, so !! throws NullPointerException instead of
        // building a StringHolder.
        return StringHolder(
            text = text!!
        )
    }

    /**
     * Writes one name/value pair without opening or closing an object, which the caller handles.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: StringHolder) {
        writer.name(StringTable.decryptString(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.text)
    }
}
