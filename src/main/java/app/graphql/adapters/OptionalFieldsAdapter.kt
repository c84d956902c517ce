/*
 * Converts an OptionalFieldsValue with two nullable ints and one nullable string. fromJson matches
 * names by their position in FIELD_NAMES: index 0 goes to int1, 1 to int2 and 2 to string. Reading
 * stops at the first result outside those indices. toJson writes the three fields in the same
 * order, decoding each name with decryptString on every call.
 */
package app.graphql.adapters

import app.graphql3.OptionalFieldsValue
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object OptionalFieldsAdapter : Adapter<OptionalFieldsValue> {

    init {
        IdentifiedValueAdapter.scrambleState = 5252
    }

    private val FIELD_NAMES = listOf(
        IdentifiedValueAdapter.decryptString(""),
        IdentifiedValueAdapter.decryptString(""),
        IdentifiedValueAdapter.decryptString("")
    )

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OptionalFieldsValue) {
        writer.name(IdentifiedValueAdapter.decryptString(""))
        // NullableIntAdapter writes JSON null for a null property, so all three names are always
        // present in the output.
        NullableIntAdapter.toJson(writer, customScalarAdapters, value.int1)

        writer.name(IdentifiedValueAdapter.decryptString(""))
        NullableIntAdapter.toJson(writer, customScalarAdapters, value.int2)

        writer.name(IdentifiedValueAdapter.decryptString(""))
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.string)
    }

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OptionalFieldsValue {
        var int1 : Int? = null
        var int2 : Int? = null
        var string : String? = null
        while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                0 -> int1 = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                1 -> int2 = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                2 -> string = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // No field is required here; one that is absent or JSON null stays null instead of raising
        // an exception.
        return OptionalFieldsValue (
            int1 = int1,
            int2 = int2,
            string = string
        )
    }
}
