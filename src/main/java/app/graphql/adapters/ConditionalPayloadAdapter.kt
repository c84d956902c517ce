/*
 * Converts a polymorphic GraphQL object to and from ConditionalPayloadData by reading its type
 * name first and then reading the same JSON object again through up to two fragment adapters.
 * fromJson loops until it gets any result other than the type-name index, requires a type name by
 * then, and rewinds the reader before each fragment so that RecordAdapter and EnumItemAdapter each
 * start from the object's first field. Each fragment is kept only when possibleTypes matches the
 * type name against the request variables. toJson writes the type name and then lets each non-null
 * fragment add its own fields to the same object.
 */
package app.graphql.adapters

import app.graphql3.ConditionalPayloadData
import app.graphql3.EnumItem
import app.graphql3.OptionalPayloadData
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.possibleTypes

object ConditionalPayloadAdapter : Adapter<ConditionalPayloadData>
{
    /**
     * Kotlin runs an object's init blocks and property initializers in textual order, so this
     * block has to stay above FIELD_NAMES.
     */
    init
    {
        // String table state, set before the field names are decoded
        StringTable.seed = 5252
    }

    private val FIELD_NAMES = listOf(StringTable.decryptString(""))

    const val SIZE = 8

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ConditionalPayloadData
    {
        // State holders
        var typename: kotlin.String? = null
        var optionalPayload: OptionalPayloadData? = null
        var enumItem: EnumItem? = null

        while (true)
        {
            // Index 0 is the type name; any other result goes to the fragment step, which always
            // ends the loop.
            when (reader.selectName(FIELD_NAMES))
            {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else ->
                {
                    if (typename == null)
                    {
                        throw IllegalStateException(StringTable.decryptString(""))
                    }

                    reader.rewind()
                    optionalPayload = if (possibleTypes(StringTable.decryptString("")).evaluate(customScalarAdapters.variables(), typename)) RecordAdapter.fromJson(reader, customScalarAdapters) else null
                    // The reader is rewound a second time because RecordAdapter may already have
                    // read past fields that EnumItemAdapter needs.
                    reader.rewind()
                    // When the type does not match, enumItem keeps its earlier value, which is
                    // null because this step runs only once per call.
                    enumItem = if (possibleTypes(StringTable.decryptString("")).evaluate(customScalarAdapters.variables(), typename)) EnumItemAdapter.instance.fromJson(reader, customScalarAdapters) else enumItem

                    break
                }
            }
        }

        return ConditionalPayloadData(
            typename = typename,
            optionalPayload = optionalPayload,
            enumItem = enumItem
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ConditionalPayloadData)
    {
        // No beginObject or endObject is written here, so the writer must already be inside an
        // object when toJson is called.
        writer.name(StringTable.decryptString(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.typename)

        value.optionalPayload?.let { RecordAdapter.toJson(writer, customScalarAdapters, value = it) }
        value.enumItem?.let { EnumItemAdapter.instance.toJson(writer, customScalarAdapters, value = it) }
    }
}
