/*
 * Converts ConditionalFragmentBody, a required string plus an optional nested EntryNode object.
 * The first name is decoded from a StringTable entry, while the second uses the plain decoding
 * call. The writer repeats both lookups in the same order, so read and write names match. The
 * entry goes through NamedValueAdapter2 wrapped in obj(true) and nullable(), so the inner object
 * is opened, buffered and closed around it, and JSON null maps to null.
 */
package app.graphql.adapters

import app.graphql3.ConditionalFragmentBody
import app.graphql3.EntryNode
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import unnamed.StringTable

object StringOptionalObjectAdapter : Adapter<ConditionalFragmentBody> {
    // set before the names below are decoded
    init {
        IdentifiedValueAdapter.stringKey = 5252
    }

    private val NAMES: List<String> = listOf(IdentifiedValueAdapter.decryptString(StringTable.lookup(19347)), IdentifiedValueAdapter.decryptString(""))
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): ConditionalFragmentBody {
        var name0: String? = null
        var entry1: EntryNode? = null
        while (true) {
            when (reader.selectName(NAMES)) {
                0 -> name0 = StringAdapter.fromJson(reader, customScalarAdapters)
                // Index 1 reads the nested object, and only this branch can leave entry1 non-null.
                1 -> entry1 = NamedValueAdapter2.obj(true).nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // name0!! throws NullPointerException when the string field was absent, while entry1 may
        // legitimately stay null.
        return ConditionalFragmentBody(name0!!, entry1)
    }

    fun writeValue(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: ConditionalFragmentBody
    ) {
        // Names are decoded again here instead of reused from NAMES, so any change to a lookup
        // must be made both here and in NAMES.
        writer.name(IdentifiedValueAdapter.decryptString(StringTable.lookup(19347)))
        StringAdapter.toJson(writer, customScalarAdapters, value.name)
        writer.name(IdentifiedValueAdapter.decryptString(""))
        NamedValueAdapter2.obj(true).nullable().toJson(writer, customScalarAdapters, value.entry)
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: ConditionalFragmentBody
    ) = writeValue(writer, customScalarAdapters, value)
}
