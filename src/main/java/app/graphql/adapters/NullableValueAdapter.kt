/*
 * Converts an ItemNode2, which holds one nullable string, between JSON and its Kotlin form.
 * fromJson fills text when the single listed field appears. toJson always writes that field, as
 * null when text is null.
 */
package app.graphql.adapters

import app.graphql3.ItemNode2
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

internal object NullableValueAdapter : Adapter<ItemNode2> {
    init {
        IdentifiedValueAdapter.state = 5252
    }

    private val FIELD_NAMES = listOf(IdentifiedValueAdapter.decryptString(""))

    @Suppress("UNUSED_VARIABLE", "UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ItemNode2 {
        var text: String? = null

        // Only index 0 is read; any other result from selectName ends the loop.
        loop@ while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                0 -> text = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                else -> {
                    break@loop
                }
            }
        }
        // No null check is made: an absent field and an explicit JSON null both give text == null.
        return ItemNode2(
            text = text,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: ItemNode2,
    ) {
        writer.name(IdentifiedValueAdapter.decryptString(""))
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.text)
    }
}
