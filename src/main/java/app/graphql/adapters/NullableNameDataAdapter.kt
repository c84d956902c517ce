/*
 * Reads and writes NullableNameHolder, an object with a single nullable string field. fromJson
 * reads until any result other than index 0 and returns null when the field is absent or null.
 * toJson always writes the field name, followed by the value or null.
 */
package app.graphql.adapters

import app.graphql3.NullableNameHolder
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object NullableNameDataAdapter : Adapter<NullableNameHolder>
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

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): NullableNameHolder
    {
        var name: String? = null

        while (true)
        {
            when (reader.selectName(FIELD_NAMES))
            {
                0 -> name = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return NullableNameHolder(name = name)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: NullableNameHolder)
    {
        writer.name(StringTable.decryptString(""))
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.name)
    }
}
