/*
 * Maps OptionalTextWrapper to a JSON object with one nullable string member.
 */
package app.graphql.adapters

import app.graphql3.OptionalTextWrapper
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object OptionalTextAdapter : Adapter<OptionalTextWrapper> {
    /**
     * Placed above fieldNames so keySeed is set before its decryptString call runs.
     */
    init {
        IdentifiedValueAdapter.keySeed = 5252
    }

    private val fieldNames: List<String> = listOf(
        IdentifiedValueAdapter.decryptString("")
    )

    const val BUFFER_SIZE = 8

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OptionalTextWrapper {
        var text: String? = null
        while (true) {
            when (reader.selectName(fieldNames)) {
                // NullableStringAdapter returns null for a JSON null, so both a null value and a
                // missing member give a null text.
                0 -> text = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return OptionalTextWrapper(
            text = text
        )
    }

    fun writeValue(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OptionalTextWrapper) {
        writer.name(IdentifiedValueAdapter.decryptString(""))
        // The key is written even when text is null, which produces an explicit JSON null.
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.text)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OptionalTextWrapper) = writeValue(writer, customScalarAdapters, value)
}
