/*
 * Wraps a single optional node for InfoQueryDataAlt, handing the nested object to
 * PossibleTypeAdapter in both directions.
 */
package app.graphql.adapters

import app.graphql3.InfoLeaderboardAlt
import app.graphql3.InfoQueryDataAlt
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object WrapperAdapter2 : Adapter<InfoQueryDataAlt> {
    init {
        // key the string decryptor before the field names are decoded
        StringDecryptor.key = 5252
    }

    val VERSION = 8

    private val FIELD_NAMES = listOf(
        StringDecryptor.decryptString(""),
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): InfoQueryDataAlt {
        var node: InfoLeaderboardAlt? = null
        while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                // obj(true) buffers the nested object, which lets the inner adapter rewind within
                // it; nullable() maps a JSON null to a null node.
                0 -> node = PossibleTypeAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // There is no assertion here, so a missing or null node simply yields InfoQueryDataAlt
        // with node null.
        return InfoQueryDataAlt(
            node = node
        )
    }

    fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: InfoQueryDataAlt) {
        writer.name(StringDecryptor.decryptString(""))
        // Reading and writing use the same wrapper, so a null node round-trips as JSON null.
        PossibleTypeAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.node)
    }

    override fun toJson(writer: JsonWriter, adapters: CustomScalarAdapters, value: InfoQueryDataAlt) {
        write(writer, adapters, value)
    }
}
