/*
 * Converts a LegacyEntriesBeforeNode to and from JSON as the typename plus one fragment.
 * ListDataAdapter always reads and writes that fragment, with no possibleTypes check, so it is
 * read whatever the typename is.
 */
package app.graphql.adapters

import app.adapters.ListDataAdapter
import app.graphql3.LegacyEntriesBeforeNode
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object NodeWithFragmentAdapter : Adapter<LegacyEntriesBeforeNode> {
    // Must be set before the e7.vfJ lookups below
    init {
        e7.KgE = 5252
    }

    private val FIELD_NAMES = listOf(e7.vfJ(""))

    override fun fromJson(reader: JsonReader, adapters: CustomScalarAdapters): LegacyEntriesBeforeNode {
        var nameVal: String? = null
        while (reader.selectName(FIELD_NAMES) == 0) {
            nameVal = StringAdapter.fromJson(reader, adapters)
        }
        val typename = checkNotNull(nameVal) { e7.vfJ("") }
        // The rewind lets ListDataAdapter read the object from its start, including the typename
        // field consumed above.
        reader.rewind()
        val fragmentVal = ListDataAdapter.fromJson(reader, adapters)
        return LegacyEntriesBeforeNode(typename, fragmentVal)
    }

    override fun toJson(writer: JsonWriter, adapters: CustomScalarAdapters, value: LegacyEntriesBeforeNode) {
        writer.name(e7.vfJ(""))
        StringAdapter.toJson(writer, adapters, value.name)
        // ListDataAdapter writes into the same object after the typename, so the caller must
        // already have opened that object.
        ListDataAdapter.toJson(writer, adapters, value.fragment)
    }
}
