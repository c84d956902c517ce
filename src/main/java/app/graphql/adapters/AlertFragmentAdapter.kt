/*
 * Maps a section item between JSON and SectionItemAdapter. fromJson reads the typename, rewinds,
 * and lets AlertFieldsAdapter parse the same object. write emits the typename, then the alert
 * fields. Field names are decrypted once when the object initializes, after the shared
 * StringDecryptor key is set.
 */
package app.graphql.adapters

import app.graphql3.SectionItemAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.netflix.nfgsdk.internal.graphql.data.fragment.AlertFieldsAdapter

object AlertFragmentAdapter : Adapter<SectionItemAdapter> {
    /**
     * Init blocks and property initializers run in source order, so this block has to stay above
     * FIELD_NAMES.
     */
    init {
        // key the string decryptor before the field names are decoded
        StringDecryptor.key = 5252
    }

    val VERSION = 8

    private val FIELD_NAMES = listOf(
        StringDecryptor.decryptString(""),
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SectionItemAdapter {
        var typename: String? = null
        // Only index 0 is handled; any other result from selectName ends the loop.
        while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        check(typename != null) { StringDecryptor.decryptString("") }

        // Rewinds to the start of the current object so AlertFieldsAdapter reads every field again
        // from the beginning.
        reader.rewind()
        val alertFields = AlertFieldsAdapter.fromJson(reader, customScalarAdapters)
        return SectionItemAdapter(
            typename = typename,
            fields = alertFields
        )
    }

    fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SectionItemAdapter) {
        writer.name(StringDecryptor.decryptString(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.typename)

        AlertFieldsAdapter.writeAlertFields(writer, customScalarAdapters, value.fields)
    }

    override fun toJson(writer: JsonWriter, adapters: CustomScalarAdapters, value: SectionItemAdapter) {
        write(writer, adapters, value)
    }
}
