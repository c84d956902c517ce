/*
 * Reads and writes an entries-before edge that has a required name string and an optional node
 * object, with NamedValueAdapter handling the node. The init block sets StringTable.seed before
 * FIELD_NAMES is built, because Kotlin runs an object's initializers in the order they are
 * written. toJson hands off to writeTo, which writes the two fields in the same order as
 * FIELD_NAMES.
 */
package app.graphql.adapters

import app.graphql3.EntriesBeforeEdge
import app.graphql3.EntriesBeforeNode
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import unnamed.ResourceLookup

/** Reads and writes the leaderboard's part of the entries-before-a-cursor answer ([EntriesBeforeEdge]). */
object TitledItemAdapter : Adapter<EntriesBeforeEdge> {
    init {
        // String table state, set before the field names are decoded
        StringTable.seed = 5252
    }

    /**
     * Index 0 is the name field and index 1 is the node field, and the when branches in fromJson
     * depend on these positions.
     */
    private val FIELD_NAMES = listOf(StringTable.decryptString(ResourceLookup.encodedString(19347)), StringTable.decryptString(""))

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EntriesBeforeEdge {
        var name: String? = null
        var node: EntriesBeforeNode? = null
        while (true) {
            // Any result other than 0 or 1 ends the loop.
            when (reader.selectName(FIELD_NAMES)) {
                0 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> node = NamedValueAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // name!! throws NullPointerException when the response has no name field, while a missing
        // node just stays null.
        return EntriesBeforeEdge(
            name = name!!,
            node = node
        )
    }

    fun writeTo(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: EntriesBeforeEdge) {
        writer.name(StringTable.decryptString(ResourceLookup.encodedString(19347)))
        StringAdapter.toJson(writer, customScalarAdapters, value.name)
        writer.name(StringTable.decryptString(""))
        // obj(true).nullable() writes a null node as JSON null and otherwise wraps the node's
        // fields in an object of their own.
        NamedValueAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.node)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: EntriesBeforeEdge) {
        writeTo(writer, customScalarAdapters, value)
    }
}
