/*
 * Converts an ItemNode to and from JSON; the node holds the typename and an optional footer
 * fragment. FragmentAdapter2 parses the footer only when the typename is one of the twelve
 * possibleTypes names. The footer is written back only when it is non-null.
 */
package app.graphql.adapters

import app.adapters.FragmentAdapter2
import app.graphql3.ItemNode
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.possibleTypes

object OptionalFragmentAdapter : Adapter<ItemNode> {
    // Must be set before the e7.vfJ lookups below
    init {
        e7.KgE = 5252
    }

    private val FIELD_NAMES = listOf(e7.vfJ(""))

    override fun fromJson(reader: JsonReader, adapters: CustomScalarAdapters): ItemNode {
        var nameVal: String? = null
        while (reader.selectName(FIELD_NAMES) == 0) {
            nameVal = StringAdapter.fromJson(reader, adapters)
        }
        // A missing or out-of-place typename field leaves nameVal null, so this throws
        // IllegalStateException with the message returned by e7.vfJ.
        val typename = checkNotNull(nameVal) { e7.vfJ("") }
        // Rewind so the fragment adapter can re-read the typename
        reader.rewind()
        // A typename outside the twelve listed names gives footerVal null, and nothing past the
        // typename is read.
        val footerVal = if (possibleTypes(e7.vfJ(""),
                    e7.vfJ(""), e7.vfJ(""),
                    e7.vfJ(""), e7.vfJ(""),
                    e7.vfJ(""), e7.vfJ(""),
                    e7.vfJ(""), e7.vfJ(""),
                    e7.vfJ(""), e7.vfJ(""),
                    e7.vfJ("")).evaluate(adapters.variables(), typename)
        ) {
            FragmentAdapter2.fromJson(reader, adapters)
        } else {
            null
        }
        return ItemNode(typename, footerVal)
    }

    override fun toJson(writer: JsonWriter, adapters: CustomScalarAdapters, value: ItemNode) {
        writer.name(e7.vfJ(""))
        StringAdapter.toJson(writer, adapters, value.name)
        // With footer null, only the typename is written. Writes go into an object the caller has
        // opened; this adapter never begins or ends one.
        if (value.footer != null) {
            FragmentAdapter2.toJson(writer, adapters, value.footer!!)
        }
    }
}
