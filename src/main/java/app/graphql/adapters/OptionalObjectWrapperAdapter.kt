/*
 * Reads and writes CheckAccessData, whose one optional member is handled entirely by a buffered,
 * nullable ConditionalPayloadAdapter.
 */
package app.graphql.adapters

import app.graphql3.CheckAccessData
import app.graphql3.ConditionalPayloadData
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object OptionalObjectWrapperAdapter : Adapter<CheckAccessData> {
    /**
     * Runs before fieldNames is built, because object init blocks and property initializers
     * execute in declaration order.
     */
    init {
        IdentifiedValueAdapter.keySeed = 5252
    }

    private val fieldNames: List<String> = listOf(
        IdentifiedValueAdapter.decryptString("")
    )

    const val BUFFER_SIZE = 8

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CheckAccessData {
        var checkAccess: ConditionalPayloadData? = null
        while (true) {
            when (reader.selectName(fieldNames)) {
                // Buffering through obj(true) lets the inner adapter rewind over the nested
                // object; a JSON null or an absent member both leave checkAccess null.
                0 -> checkAccess = ConditionalPayloadAdapter.obj(true).nullable()
                    .fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return CheckAccessData(
            checkAccess = checkAccess
        )
    }

    fun writeValue(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CheckAccessData) {
        writer.name(IdentifiedValueAdapter.decryptString(""))
        // The member name is always written; a null checkAccess becomes a JSON null and is not
        // left out.
        ConditionalPayloadAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.checkAccess)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CheckAccessData) = writeValue(writer, customScalarAdapters, value)
}
