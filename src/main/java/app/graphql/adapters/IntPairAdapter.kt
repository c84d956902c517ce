/*
 * Reads and writes an IntPair as two integer JSON fields, matched by their position in NAMES:
 * index 0 fills first and index 1 fills second. fromJson accepts the fields in any order and
 * builds the pair once the loop ends. toJson writes both name and value pairs but opens and closes
 * no object, so the caller owns the enclosing object.
 */
package app.graphql.adapters

import app.graphql3.IntPair
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object IntPairAdapter : Adapter<IntPair> {
    // Configures e7 before NAMES is built
    init {
        // Kotlin runs object initializers in the order they appear, so this block must stay above
        // the NAMES declaration.
        e7.KgE = 5252
    }

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): IntPair {
        var first: Int? = null
        var second: Int? = null
        while (true) {
            // A repeated field overwrites the earlier value, and any result other than a listed
            // index ends the loop.
            when (reader.selectName(NAMES)) {
                0 -> first = IntAdapter.fromJson(reader, customScalarAdapters)
                1 -> second = IntAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Both fields are required: if either never appeared, its !! throws NullPointerException
        // here.
        return IntPair(
            first = first!!, second = second!!
        )
    }

    override fun toJson(
        writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: IntPair
    ) {
        writer.name(e7.vfJ(""))
        IntAdapter.toJson(writer, customScalarAdapters, value.first)
        writer.name(e7.vfJ(""))
        IntAdapter.toJson(writer, customScalarAdapters, value.second)
    }

    private val NAMES = listOf(
        e7.vfJ(""), e7.vfJ("")
    )
}
