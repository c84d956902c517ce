/*
 * Converts LinkSource to and from JSON. The required url field is read first, then the reader is
 * rewound so that ContentInfoAdapter reads the same object into list. On write, the url goes under
 * its field name and ContentInfoAdapter then writes on the same writer.
 */
package app.adapters

import app.adapters.StringDecoder.decodeString
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object WrapperAdapter4 : Adapter<LinkSource> {

    private val RESPONSE_NAMES: List<String> = listOf(
        decodeString("")
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LinkSource {
        var url: String? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> url = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // A missing url raises IllegalStateException here, so list is never read for such input.
        check(url != null) {
            decodeString("")
        }

        // The fragment is read from the same object again
        reader.rewind()
        val list = ContentInfoAdapter.fromJson(reader, customScalarAdapters)

        return LinkSource(
            url = url,
            list = list
        )
    }

    /**
     * Writing mirrors reading: url first, then the fragment's output, with no field name written
     * for the fragment itself.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LinkSource) {
        writer.name(decodeString(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.url)
        ContentInfoAdapter.toJson(writer, customScalarAdapters, value.list)
    }
}
