/*
 * Reads and writes LinkCard objects as JSON for Apollo. fromJson walks the object's fields by
 * matching names against a two-entry list, and toJson writes the same two fields in a fixed order.
 * Both fields are nullable strings, so a missing field stays null instead of failing the read.
 */
package app.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object PairAdapter : Adapter<LinkCard> {
    /**
     * Order matters: selectName returns 0 for the first name and 1 for the second, which fromJson
     * maps to universalLinkUri and displaySubtitle.
     */
    private val fieldNames: List<String> = listOf(
        StringDecoder.decodeString(""),
        StringDecoder.decodeString("")
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LinkCard {
        var universalLinkUri: String? = null
        var displaySubtitle: String? = null
        while (true)
            // Any other result from selectName ends the loop and returns a LinkCard built from
            // whatever was read so far.
            when(reader.selectName(fieldNames)) {
                0 -> universalLinkUri = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                1 -> displaySubtitle = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                else -> return LinkCard(
                    universalLinkUri = universalLinkUri,
                    displaySubtitle = displaySubtitle
                )
            }
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LinkCard) {
        writer.writePair(customScalarAdapters, value)
    }

    private fun JsonWriter.writePair(customScalarAdapters: CustomScalarAdapters, value: LinkCard) {
        name(StringDecoder.decodeString(""))
        NullableStringAdapter.toJson(this, customScalarAdapters, value.universalLinkUri)
        name(StringDecoder.decodeString(""))
        NullableStringAdapter.toJson(this, customScalarAdapters, value.displaySubtitle)
    }
}
