/*
 * Maps NumbersHolder to two nullable integers and one nullable string inside the current JSON
 * object, matching each field by its position in NAMES. fromJson accepts the three fields in any
 * order and builds the holder once the loop ends. writeValue always emits them in the fixed order
 * first, second, text. Both directions use names from the same decoding calls, so NAMES and the
 * names written in writeValue must be kept in step.
 */
package app.graphql.adapters

import app.graphql3.NumbersHolder
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object IntPairStringAdapter : Adapter<NumbersHolder> {
    // set before the names below are decoded
    init {
        // stringKey is shared state, and every adapter in these files writes the same value to it,
        // so whichever object initialises first leaves the key the same for the others.
        IdentifiedValueAdapter.stringKey = 5252
    }

    private val NAMES: List<String> =
        listOf(IdentifiedValueAdapter.decryptString(""), IdentifiedValueAdapter.decryptString(""), IdentifiedValueAdapter.decryptString(""))
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): NumbersHolder {
        var first0: Int? = null
        var second1: Int? = null
        var text2: String? = null
        while (true) {
            // Indices 0, 1 and 2 map to first, second and text. Any other result ends the loop, so
            // a field that never appears stays null.
            when (reader.selectName(NAMES)) {
                0 -> first0 = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                1 -> second1 = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                2 -> text2 = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return NumbersHolder(first0, second1, text2)
    }

    fun writeValue(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: NumbersHolder
    ) {
        writer.name(IdentifiedValueAdapter.decryptString(""))
        NullableIntAdapter.toJson(writer, customScalarAdapters, value.first)
        writer.name(IdentifiedValueAdapter.decryptString(""))
        NullableIntAdapter.toJson(writer, customScalarAdapters, value.second)
        writer.name(IdentifiedValueAdapter.decryptString(""))
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.text)
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: NumbersHolder
    ) = writeValue(writer, customScalarAdapters, value)
}
