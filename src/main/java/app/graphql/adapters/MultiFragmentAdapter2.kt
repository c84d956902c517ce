/*
 * Converts a MultiFragmentNode to and from JSON. fromJson reads the typename first. Then it
 * handles second, label and first in that order: it rewinds and lets each fragment's adapter parse
 * the whole object when the typename satisfies that fragment's possibleTypes, and otherwise leaves
 * the fragment null. toJson writes the typename and then the fields of each non-null fragment into
 * an object the caller opened.
 */
package app.graphql.adapters

import app.graphql3.MultiFragmentNode
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.possibleTypes

object MultiFragmentAdapter2 : Adapter<MultiFragmentNode> {
    // Must be set before the e7.vfJ lookups below
    init {
        e7.KgE = 5252
    }

    private val FIELD_NAMES = listOf(e7.vfJ(""))

    override fun fromJson(reader: JsonReader, adapters: CustomScalarAdapters): MultiFragmentNode {
        var nameVal: String? = null
        while (reader.selectName(FIELD_NAMES) == 0) {
            nameVal = StringAdapter.fromJson(reader, adapters)
        }
        val typename = checkNotNull(nameVal) { e7.vfJ("") }
        // Each rewind returns to the object's start, because the typename loop and every fragment
        // adapter leave the reader past the fields they read.
        reader.rewind()
        val second = if (possibleTypes(e7.vfJ("")).evaluate(adapters.variables(), typename)) {
            NullableNameAdapter2.fromJson(reader, adapters)
        } else {
            null
        }
        reader.rewind()
        val label = if (possibleTypes(e7.vfJ("")).evaluate(adapters.variables(), typename)) {
            RequiredTextAdapter.fromJson(reader, adapters)
        } else {
            null
        }
        reader.rewind()
        val first = if (possibleTypes(e7.vfJ("")).evaluate(adapters.variables(), typename)) {
            NameOnlyAdapter3.fromJson(reader, adapters)
        } else {
            null
        }
        // Arguments are positional in the order typename, second, label, first, and toJson writes
        // the fragments in this same order.
        return MultiFragmentNode(typename, second, label, first)
    }

    override fun toJson(writer: JsonWriter, adapters: CustomScalarAdapters, value: MultiFragmentNode) {
        writer.name(e7.vfJ(""))
        StringAdapter.toJson(writer, adapters, value.name)
        if (value.second != null) {
            NullableNameAdapter2.toJson(writer, adapters, value.second!!)
        }
        if (value.label != null) {
            RequiredTextAdapter.toJson(writer, adapters, value.label!!)
        }
        if (value.first != null) {
            NameOnlyAdapter3.toJson(writer, adapters, value.first!!)
        }
    }
}
