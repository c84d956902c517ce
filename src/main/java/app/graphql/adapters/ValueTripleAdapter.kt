/*
 * Converts ValueTriple to and from a JSON object with two required strings and one required value
 * of any JSON type. On read, the members may arrive in any order and are matched by their index in
 * fieldNames. Writing always emits name, label and data in that order.
 */
package app.graphql.adapters

import app.graphql3.ValueTriple
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ValueTripleAdapter : Adapter<ValueTriple> {
    init {
        // Set before fieldNames because Kotlin runs object initializers in declaration order.
        IdentifiedValueAdapter.keySeed = 5252
    }

    private val fieldNames: List<String> = listOf(
        IdentifiedValueAdapter.decryptString(""),
        IdentifiedValueAdapter.decryptString(""),
        IdentifiedValueAdapter.decryptString("")
    )

    const val BUFFER_SIZE = 8

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ValueTriple {
        var name: String? = null
        var label: String? = null
        var data: Any? = null
        while (true) {
            when (reader.selectName(fieldNames)) {
                0 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> label = StringAdapter.fromJson(reader, customScalarAdapters)
                // AnyAdapter keeps data as whatever the JSON holds, such as a map, list, string,
                // number or boolean, with no schema check.
                2 -> data = AnyAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // All three members are required: any that never appeared is still null, and its !! throws
        // NullPointerException.
        return ValueTriple(
            name = name!!,
            label = label!!,
            data = data!!
        )
    }

    fun writeValue(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ValueTriple) {
        writer.name(IdentifiedValueAdapter.decryptString(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.name)
        writer.name(IdentifiedValueAdapter.decryptString(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.label)
        writer.name(IdentifiedValueAdapter.decryptString(""))
        // AnyAdapter chooses the JSON form from the runtime type of data.
        AnyAdapter.toJson(writer, customScalarAdapters, value.data)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ValueTriple) = writeValue(writer, customScalarAdapters, value)
}
