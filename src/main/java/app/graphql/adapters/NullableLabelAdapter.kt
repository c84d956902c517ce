/*
 * Converts a LabelValue to and from a JSON object with one nullable string field; both a JSON null
 * and an absent field leave label null.
 */
package app.graphql.adapters

import app.graphql3.LabelValue
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object NullableLabelAdapter : Adapter<LabelValue> {
    init {
        IdentifiedValueAdapter.seed = 5252
    }

    private val responseNames: List<String> = listOf(IdentifiedValueAdapter.decryptString(""))
    
    val version: Int = 8
    
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LabelValue {
        var label: String? = null
        loop@ while (true) {
            val responseName = reader.selectName(responseNames)
            when (responseName) {
                // NullableStringAdapter accepts a JSON null here; if the field is listed twice,
                // the later value wins.
                0 -> label = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        return LabelValue(label)
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        `value`: LabelValue,
    ) {
        // Only a name and a value are written, so the caller must already have opened the
        // enclosing object.
        writer.name(IdentifiedValueAdapter.decryptString(""))
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.label)
    }
}
