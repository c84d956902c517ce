/*
 * Maps a conditional data item between JSON and ConditionalData. The typename is read first, then
 * a type condition decides whether ListDataAdapter parses the same object as a fragment. Writing
 * mirrors this: it emits the typename, then the fragment's fields only when one is present, so a
 * null fragment produces only the typename entry.
 */
package app.graphql.adapters

import app.adapters.ListDataAdapter
import app.graphql3.ConditionalData
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.possibleTypes

object ConditionalFragmentAdapter8 : Adapter<ConditionalData> {
    init {
        // key the string decryptor before the field names are decoded
        StringDecryptor.key = 5252
    }

    val VERSION = 8

    private val FIELD_NAMES = listOf(
        StringDecryptor.decryptString(""),
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ConditionalData {
        var typename: String? = null
        // Only the typename field is selected; any other index from selectName stops the loop.
        while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // A missing typename throws IllegalStateException, since the type condition below needs
        // it.
        check(typename != null) { StringDecryptor.decryptString("") }

        reader.rewind()
        // evaluate is true when the typename is among the listed possible types; otherwise the
        // fragment stays null rather than failing.
        val fragment = if (possibleTypes(StringDecryptor.decryptString("")).evaluate(customScalarAdapters.variables(), typename)) {
            ListDataAdapter.fromJson(reader, customScalarAdapters)
        } else {
            null
        }
        return ConditionalData(
            typename = typename,
            fragment = (fragment)
        )
    }

    fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ConditionalData) {
        writer.name(StringDecryptor.decryptString(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.typename)

        // write all fragments
        value.fragment?.let {
            ListDataAdapter.writeValue(writer, customScalarAdapters, it)
        }

    }

    override fun toJson(writer: JsonWriter, adapters: CustomScalarAdapters, value: ConditionalData) {
        write(writer, adapters, value)
    }
}
