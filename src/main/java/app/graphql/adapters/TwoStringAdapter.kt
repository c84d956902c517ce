/*
 * Reads and writes FragmentA, an object with two required string fields. fromJson fills the fields
 * in whatever order they arrive and stops at the first result outside the two-name list. toJson
 * writes them back in list order, first then second.
 */
package app.graphql.adapters

import app.graphql3.FragmentA
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object TwoStringAdapter : Adapter<FragmentA>
{
    /**
     * Init blocks run in textual order, so this block must stay above FIELD_NAMES.
     */
    init
    {
        // String table state, set before the field names are decoded
        StringTable.seed = 5252
    }

    private val FIELD_NAMES = listOf(StringTable.decryptString(""), StringTable.decryptString(""))

    const val SIZE = 8

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FragmentA
    {
        // State holders
        var first: kotlin.String? = null
        var second: kotlin.String? = null

        while (true)
        {
            when (reader.selectName(FIELD_NAMES))
            {
                0 -> first = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> second = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // Both fields are required: if either one never appeared, !! throws NullPointerException
        // here, after the loop has ended.
        return FragmentA(
            first = first!!,
            second = second!!
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: FragmentA)
    {
        // Writes only name and value pairs with no object delimiters, so the caller must have
        // already opened the enclosing JSON object.
        writer.name(StringTable.decryptString(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.first)
        writer.name(StringTable.decryptString(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.second)
    }
}
