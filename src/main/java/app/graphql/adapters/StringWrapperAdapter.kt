/*
 * Converts Link to and from a JSON object with one required string. fromJson reads it until the
 * object ends and builds Link; toJson writes it under a key from StringTable, whose key the init
 * block sets before FIELD_NAMES is built.
 */
package app.graphql.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql3.Link

/** Adapter for [Link]. */
internal object StringWrapperAdapter : Adapter<Link> {
    const val VERSION = 8

    // Set before any StringTable lookup in this adapter.
    init {
        StringTable.key = 5252
    }

    private val FIELD_NAMES: List<String> = listOf(
        /*0*/ StringTable.decryptString("")
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Link {
        var url: String? = null

        while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                // If this key never appears, url stays null and url!! in the else branch throws
                // NullPointerException.
                0 -> url = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> return Link(
                    url = url!!,
                )
            }
        }
    }

    /**
     * Only the single pair is written; the caller opens and closes the object.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Link) {
        writer.name(StringTable.decryptString(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.url)
    }
}
