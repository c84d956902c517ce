/*
 * Converts a FourFragmentNode to and from JSON. fromJson reads one string field as the typename.
 * Then, for each of four fragments, it rewinds the reader and passes the same object to that
 * fragment's adapter, but only if the typename satisfies that fragment's possibleTypes condition.
 * toJson writes the typename and then each non-null fragment into an object the caller has already
 * opened.
 */
package app.graphql.adapters

import app.graphql3.FourFragmentNode
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.possibleTypes

object FourFragmentAdapter : Adapter<FourFragmentNode> {
    // Must be set before the e7.vfJ lookups below
    init {
        e7.KgE = 5252
    }

    /**
     * Kotlin runs init blocks and property initializers in declaration order, so this line must
     * stay below the init block that sets e7.KgE.
     */
    private val FIELD_NAMES = listOf(e7.vfJ(""))

    override fun fromJson(reader: JsonReader, adapters: CustomScalarAdapters): FourFragmentNode {
        var nameVal: String? = null
        // If the first name read is not the one in FIELD_NAMES, the loop exits with nameVal still
        // null, and checkNotNull below throws IllegalStateException.
        while (reader.selectName(FIELD_NAMES) == 0) {
            nameVal = StringAdapter.fromJson(reader, adapters)
        }
        val typename = checkNotNull(nameVal) { e7.vfJ("") }
        reader.rewind()
        // For example, a typename that matches only the first and third conditions yields a node
        // with one and three set and two and four null.
        val one = if (possibleTypes(e7.vfJ("")).evaluate(adapters.variables(), typename)) {
            OptionalRefAdapter.fromJson(reader, adapters)
        } else {
            null
        }
        reader.rewind()
        val two = if (possibleTypes(e7.vfJ("")).evaluate(adapters.variables(), typename)) {
            NamedNodeAdapter2.fromJson(reader, adapters)
        } else {
            null
        }
        reader.rewind()
        val three = if (possibleTypes(e7.vfJ("")).evaluate(adapters.variables(), typename)) {
            NameValueAdapter.fromJson(reader, adapters)
        } else {
            null
        }
        reader.rewind()
        val four = if (possibleTypes(e7.vfJ("")).evaluate(adapters.variables(), typename)) {
            NamedRefAdapter4.fromJson(reader, adapters)
        } else {
            null
        }
        return FourFragmentNode(typename, one, two, three, four)
    }

    override fun toJson(writer: JsonWriter, adapters: CustomScalarAdapters, value: FourFragmentNode) {
        writer.name(e7.vfJ(""))
        StringAdapter.toJson(writer, adapters, value.name)
        if (value.one != null) OptionalRefAdapter.toJson(writer, adapters, value.one!!)
        if (value.two != null) NamedNodeAdapter2.toJson(writer, adapters, value.two!!)
        if (value.three != null) NameValueAdapter.toJson(writer, adapters, value.three!!)
        if (value.four != null) NamedRefAdapter4.toJson(writer, adapters, value.four!!)
    }
}
