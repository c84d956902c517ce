/*
 * Reads and writes a ConditionalItem whose second part exists only for certain concrete types.
 * fromJson takes the name field and rewinds. It parses the whole object again with
 * NameAndValueAdapter only when the possibleTypes condition holds for that name under the
 * request's variables; otherwise conditionalValue is null. write mirrors this by emitting the
 * conditional part only when it is present.
 */
package app.graphql.adapters

import app.graphql3.ConditionalItem
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.possibleTypes

object ConditionalItemAdapter : Adapter<ConditionalItem> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ConditionalItem {
        var name: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        val fromJsonParentName = name ?: error(StringTable.decryptString(""))
        reader.rewind()
        // The name read above is the type being tested. A non-matching type skips the second parse
        // entirely, so the rewound fields are not read again.
        val conditionalValue = if (possibleTypes(StringTable.decryptString("")).evaluate(customScalarAdapters.variables(), fromJsonParentName)) NameAndValueAdapter.fromJson(reader, customScalarAdapters) else null
        return ConditionalItem(
            name = fromJsonParentName,
            conditionalValue = conditionalValue,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ConditionalItem) {
        write(writer, customScalarAdapters, value)
    }

    fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ConditionalItem) {
        writer.name(StringTable.decryptString(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.name)
        // A null conditionalValue writes nothing more, so the output carries only the name field.
        if (value.conditionalValue != null) {
            NameAndValueAdapter.toJson(writer, customScalarAdapters, value.conditionalValue)
        }
    }

    init {
        StringTable.seed = 5252
    }

    private val RESPONSE_NAMES = listOf(StringTable.decryptString(""))
    const val VERSION = 8
}
