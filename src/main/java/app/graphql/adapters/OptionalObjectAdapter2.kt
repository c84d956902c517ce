/*
 * Converts EntriesBeforeData, whose single field holds an optional nested object handled by
 * ConditionalFragmentAdapter2. The delegate is wrapped with obj(true), which opens, buffers and
 * closes the inner JSON object around it. It is also wrapped with nullable(), so a JSON null reads
 * as a null fragment and a null fragment is written as null.
 */
package app.graphql.adapters

import app.graphql3.ConditionalFragment5
import app.graphql3.EntriesBeforeData
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object OptionalObjectAdapter2 : Adapter<EntriesBeforeData> {
    // set before the names below are decoded
    init {
        IdentifiedValueAdapter.stringKey = 5252
    }

    private val NAMES: List<String> = listOf(IdentifiedValueAdapter.decryptString(""))
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): EntriesBeforeData {
        var fragment0: ConditionalFragment5? = null
        while (true) {
            when (reader.selectName(NAMES)) {
                0 -> {
                    // Buffering the nested object lets a delegate that calls rewind read the
                    // object more than once.
                    fragment0 = ConditionalFragmentAdapter2.obj(true).nullable().fromJson(reader, customScalarAdapters)
                }
                else -> break
            }
        }
        return EntriesBeforeData(fragment0)
    }

    fun writeValue(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: EntriesBeforeData
    ) {
        writer.name(IdentifiedValueAdapter.decryptString(""))
        // The write path uses the same wrapper chain as the read path, so the fragment stays
        // nested one level down on a round trip.
        ConditionalFragmentAdapter2.obj(true).nullable().toJson(writer, customScalarAdapters, value.fragment)
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: EntriesBeforeData
    ) = writeValue(writer, customScalarAdapters, value)
}
