/*
 * Converts an edge object with a cursor and an optional node to and from EntriesAfterEdge.
 * fromJson fills whichever of the two listed fields it meets, in any order, and stops at the first
 * result that is neither. toJson writes both fields in list order and writes an explicit null when
 * there is no node.
 */
package app.graphql.adapters

import app.graphql3.EntriesAfterEdge
import app.graphql3.EntriesAfterNode
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import unnamed.ResourceLookup

object NodeWithOptionalAdapter : Adapter<EntriesAfterEdge>
{
    /**
     * Init blocks and property initializers run in textual order, so this block must stay above
     * FIELD_NAMES.
     */
    init
    {
        // String table state, set before the field names are decoded
        StringTable.seed = 5252
    }

    private val FIELD_NAMES = listOf(StringTable.decryptString(ResourceLookup.encodedString(19347)), StringTable.decryptString(""))

    const val SIZE = 8

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EntriesAfterEdge
    {
        // State holders
        var cursor: kotlin.String? = null
        var node: EntriesAfterNode? = null

        while (true)
        {
            when (reader.selectName(FIELD_NAMES))
            {
                0 -> cursor = StringAdapter.fromJson(reader, customScalarAdapters)
                // obj(true) makes FragmentWrapperAdapter read a complete nested object, and
                // nullable() turns a JSON null into a null node instead of passing it to that
                // adapter.
                1 -> node = FragmentWrapperAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // The cursor is required: if its field never appeared, !! throws NullPointerException
        // after the loop ends.
        return EntriesAfterEdge(
            cursor = cursor!!,
            node = node
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: EntriesAfterEdge)
    {
        writer.name(StringTable.decryptString(ResourceLookup.encodedString(19347)))
        StringAdapter.toJson(writer, customScalarAdapters, value.cursor)

        writer.name(StringTable.decryptString(""))
        FragmentWrapperAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.node)
    }
}
