/*
 * Reads and writes ObjectWrapperData, whose only field holds a nested object handled by
 * DataWrapperAdapter2. The obj() wrapper enters and leaves that nested JSON object, so
 * DataWrapperAdapter2 sees only the nested object's own fields, in both directions.
 */
package app.graphql.adapters

import app.graphql3.DataWrapper2
import app.graphql3.ObjectWrapperData
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

object ObjectWrapperAdapter : Adapter<ObjectWrapperData>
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

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ObjectWrapperData
    {
        // State holders
        var dataWrapper: DataWrapper2? = null

        while (true)
        {
            when (reader.selectName(FIELD_NAMES))
            {
                0 -> dataWrapper = DataWrapperAdapter2.obj().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // The nested object is required: if its field never appeared, !! throws
        // NullPointerException here.
        return ObjectWrapperData(
            dataWrapper = dataWrapper!!
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ObjectWrapperData)
    {
        writer.name(StringTable.decryptString(""))
        DataWrapperAdapter2.obj().toJson(writer, customScalarAdapters, value.dataWrapper)
    }
}
