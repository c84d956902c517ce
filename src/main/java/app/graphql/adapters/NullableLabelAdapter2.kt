/*
 * Reads and writes NullableFragmentData, an object with one nullable string field. fromJson keeps
 * the last value read for that field and stops at the first other result, so a missing field and
 * an explicit null both give a null label. toJson always writes the field and writes null when
 * label is null.
 */
package app.graphql.adapters

import app.graphql3.NullableFragmentData
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object NullableLabelAdapter2 : Adapter<NullableFragmentData>
{
    /**
     * Init blocks run in textual order, so this block must stay above FIELD_NAMES.
     */
    init
    {
        // String table state, set before the field names are decoded
        StringTable.seed = 5252
    }

    private val FIELD_NAMES = listOf(StringTable.decryptString(""))

    const val SIZE = 8

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): NullableFragmentData
    {
        // State holders
        var label: kotlin.String? = null

        while (true)
        {
            when (reader.selectName(FIELD_NAMES))
            {
                0 -> label = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return NullableFragmentData(
            label = label
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: NullableFragmentData)
    {
        writer.name(StringTable.decryptString(""))
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.label)
    }
}
