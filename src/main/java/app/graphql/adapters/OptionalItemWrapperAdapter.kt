/*
 * Wraps the single optional fragment member of EntriesAfterData and hands its body to
 * ConditionalFragmentAdapter7 for both reading and writing.
 */
package app.graphql.adapters

import app.graphql3.ConditionalFragment3
import app.graphql3.EntriesAfterData
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object OptionalItemWrapperAdapter : Adapter<EntriesAfterData> {
    /**
     * Kotlin runs init blocks and property initializers top to bottom, so keySeed is set before
     * the decryptString call in fieldNames.
     */
    init {
        IdentifiedValueAdapter.keySeed = 5252
    }

    private val fieldNames: List<String> = listOf(
        IdentifiedValueAdapter.decryptString("")
    )

    const val BUFFER_SIZE = 8

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EntriesAfterData {
        var conditionalFragment: ConditionalFragment3? = null
        while (true) {
            when (reader.selectName(fieldNames)) {
                // obj(true) buffers the nested object, so an adapter that rewinds, as
                // ConditionalFragmentAdapter5 does, can read it more than once. nullable() maps a
                // JSON null to null.
                0 -> conditionalFragment = ConditionalFragmentAdapter7.obj(true).nullable()
                    .fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // A missing member also leaves conditionalFragment null, so an absent member and a JSON
        // null give the same result.
        return EntriesAfterData(
            conditionalFragment = conditionalFragment
        )
    }

    fun writeValue(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: EntriesAfterData) {
        writer.name(IdentifiedValueAdapter.decryptString(""))
        ConditionalFragmentAdapter7.obj(true).nullable().toJson(writer, customScalarAdapters, value.conditionalFragment)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: EntriesAfterData) = writeValue(writer, customScalarAdapters, value)
}
