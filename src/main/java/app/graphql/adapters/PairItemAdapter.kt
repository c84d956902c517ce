/*
 * Serializes ObjectValue2, a required name plus an optional nested NullableNameData, as a
 * two-field JSON object. fromJson reads both fields in one pass with no rewind, and write puts
 * them back under the same keys in the same order.
 */
package app.graphql.adapters

import app.graphql3.NullableNameData
import app.graphql3.ObjectValue2
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object PairItemAdapter : Adapter<ObjectValue2> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ObjectValue2 {
        var name: String? = null
        var nullableName: NullableNameData? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
                // The other nested objects in these adapters use obj(true), but this one uses
                // obj(false), so NullableNameAdapter3 reads without buffering. nullable() still
                // maps a JSON null to a null nullableName.
                1 -> nullableName = NullableNameAdapter3.obj(false).nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // An absent name fails at !! with a NullPointerException. An absent nullableName field is
        // allowed and stays null.
        return ObjectValue2(
            name = name!!,
            nullableName = nullableName,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ObjectValue2) {
        write(writer, customScalarAdapters, value)
    }

    fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ObjectValue2) {
        writer.name(StringTable.decryptString(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.name)
        writer.name(StringTable.decryptString(""))
        // A null nullableName is still written, as JSON null under its key.
        NullableNameAdapter3.obj(false).nullable().toJson(writer, customScalarAdapters, value.nullableName)
    }

    init {
        StringTable.seed = 5252
    }

    private val RESPONSE_NAMES = listOf(StringTable.decryptString(""), StringTable.decryptString(""))
    const val VERSION = 8
}
