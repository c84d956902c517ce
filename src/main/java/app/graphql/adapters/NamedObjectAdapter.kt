/*
 * Reads and writes a LegacyEntriesAfterNode as JSON. fromJson scans the object for its one
 * typename field, then rewinds the reader and hands the whole object to ListDataAdapter, so the
 * same JSON object is parsed twice. toJson keeps that order: it writes the typename field first
 * and then lets ListDataAdapter add the fragment fields to the same object.
 */
package app.graphql.adapters

import app.adapters.ListDataAdapter
import app.graphql3.LegacyEntriesAfterNode
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object NamedObjectAdapter : Adapter<LegacyEntriesAfterNode> {
    init {
        e7.KgE = 5252
    }

    private val FIELD_NAMES = listOf(e7.vfJ(""))

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LegacyEntriesAfterNode {
        var typename: String? = null

        // Only index 0 of FIELD_NAMES is handled here. Any other result from selectName ends the
        // scan.
        loop@ while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }

        // The typename is required. If the scan never reached index 0, this throws
        // IllegalStateException instead of building a node with no type.
        val __typename = checkNotNull(typename) { e7.vfJ("") }
        // Rewinding puts the reader back at the start of the object, so ListDataAdapter sees every
        // field, including those the scan above passed over.
        reader.rewind()
        val fragmentData = ListDataAdapter.fromJson(reader, customScalarAdapters)

        return LegacyEntriesAfterNode(typename = __typename, fragmentData = fragmentData)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LegacyEntriesAfterNode) {
        writer.name(e7.vfJ(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.typename)
        // Convert fragments to JSON
        ListDataAdapter.toJson(writer, customScalarAdapters, value.fragmentData)
    }
}
