/*
 * Maps the Game object of PinotGameDetailPageQuery between JSON and its Kotlin form. fromJson
 * collects __typename and unifiedEntityId in one pass, rewinds, and lets RecordAdapter2 build
 * onGame from the same object. write emits both strings in the order of RESPONSE_NAMES and then
 * passes onGame to RecordAdapter2 on the same writer.
 */
package app.graphql.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.netflix.nfgsdk.internal.graphql.data.PinotGameDetailPageQuery
import unnamed.StringPool

object GameAdapter : Adapter<PinotGameDetailPageQuery.Game> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PinotGameDetailPageQuery.Game {
        var typename: String? = null
        var unifiedEntityId: String? = null
        while (true) {
            // Branches 0 and 1 follow the order of RESPONSE_NAMES. Reordering that list without
            // swapping these branches would store each value in the wrong variable.
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> unifiedEntityId = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // A missing __typename throws IllegalStateException here. A missing unifiedEntityId fails
        // only later, at the !! in the constructor call, with a NullPointerException.
        val fromJsonParentName = typename ?: error(StringTable.decryptString(""))
        reader.rewind()
        val onGame = RecordAdapter2.fromJson(reader, customScalarAdapters)
        val decodeKey = PinotGameDetailPageQuery.Game.decodeKey
        return PinotGameDetailPageQuery.Game(
            __typename = fromJsonParentName,
            unifiedEntityId = unifiedEntityId!!,
            onGame = onGame,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PinotGameDetailPageQuery.Game) {
        write(writer, customScalarAdapters, value)
    }

    /**
     * Names are written without a beginObject call, so the caller must already have opened the
     * enclosing object.
     */
    fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PinotGameDetailPageQuery.Game) {
        writer.name(StringTable.decryptString(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        writer.name(StringTable.decryptString(StringPool.lookup(19354)))
        StringAdapter.toJson(writer, customScalarAdapters, value.unifiedEntityId)
        RecordAdapter2.toJson(writer, customScalarAdapters, value.onGame)
    }

    init {
        StringTable.seed = 5252
    }

    private val RESPONSE_NAMES = listOf(StringTable.decryptString(""), StringTable.decryptString(StringPool.lookup(19354)))
    const val VERSION = 8
}
