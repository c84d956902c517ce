/*
 * Converts InfoQueryData to and from a JSON object whose one field is a nested object handled by
 * NamedNodeAdapter in buffered, nullable form. fromJson keeps that field until the object ends;
 * toJson writes it back under a key from StringTable, whose key the init block sets before
 * FIELD_NAMES is built.
 */
package app.graphql.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import app.graphql3.InfoLeaderboard
import app.graphql3.InfoQueryData

/** Adapter for [InfoQueryData]. */
internal object ValueWrapperAdapter : Adapter<InfoQueryData> {
    const val VERSION = 8

    // Set before any StringTable lookup in this adapter.
    init {
        StringTable.key = 5252
    }

    private val FIELD_NAMES: List<String> = listOf(
        /*0*/ StringTable.decryptString("")
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): InfoQueryData {
        var leaderboard: InfoLeaderboard? = null

        while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                // JSON null or an absent key leaves leaderboard null; obj(true) buffers the nested
                // object before NamedNodeAdapter reads it, and a repeated key keeps the last
                // value.
                0 -> leaderboard = NamedNodeAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
                else -> return InfoQueryData(
                    leaderboard = leaderboard,
                )
            }
        }
    }

    /**
     * A null leaderboard is written as JSON null inside the object the caller has opened.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: InfoQueryData) {
        writer.name(StringTable.decryptString(""))
        NamedNodeAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.leaderboard)
    }
}
