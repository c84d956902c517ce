/*
 * Wraps PreviousOccurrenceData, which holds one optional fragment that ConditionalFragmentAdapter6
 * reads and writes.
 */
package app.graphql.adapters

import app.graphql3.ConditionalFragment4
import app.graphql3.PreviousOccurrenceData
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object SingleObjectWrapperAdapter2 : Adapter<PreviousOccurrenceData> {
    /**
     * Comes before fieldNames so that its decryptString call runs with keySeed already set.
     */
    init {
        IdentifiedValueAdapter.keySeed = 5252
    }

    private val fieldNames: List<String> = listOf(
        IdentifiedValueAdapter.decryptString("")
    )

    const val BUFFER_SIZE = 8

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PreviousOccurrenceData {
        var previousOccurrence: ConditionalFragment4? = null
        while (true) {
            when (reader.selectName(fieldNames)) {
                // The buffered obj(true) form lets the fragment adapter rewind within the object,
                // and nullable() turns a JSON null into a null previousOccurrence.
                0 -> previousOccurrence = ConditionalFragmentAdapter6.obj(true).nullable()
                    .fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // An absent member also leaves previousOccurrence null, so no error is raised here.
        return PreviousOccurrenceData(
            previousOccurrence = previousOccurrence
        )
    }

    fun writeValue(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PreviousOccurrenceData) {
        writer.name(IdentifiedValueAdapter.decryptString(""))
        // Always emits the key, and writes a JSON null when there is no previous occurrence.
        ConditionalFragmentAdapter6.obj(true).nullable().toJson(writer, customScalarAdapters, value.previousOccurrence)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PreviousOccurrenceData) = writeValue(writer, customScalarAdapters, value)
}
