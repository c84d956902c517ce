/*
 * Converts FragmentB to and from a JSON object with two required strings. fromJson fills first
 * from index 0 and second from index 1 of FIELD_NAMES, then builds FragmentB when the object ends;
 * toJson writes first, then second, under keys from StringTable, whose key the init block sets
 * before FIELD_NAMES is built.
 */
package app.graphql.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql3.FragmentB

/** Adapter for [FragmentB]. */
internal object StringPairAdapter3 : Adapter<FragmentB> {
    const val VERSION = 8

    // Set before any StringTable lookup in this adapter.
    init {
        StringTable.key = 5252
    }

    private val FIELD_NAMES: List<String> = listOf(
        /*0*/ StringTable.decryptString(""),
        /*1*/ StringTable.decryptString("")
    )

    /**
     * The locals are declared second-then-first, but the indexes map 0 to first and 1 to second;
     * the when branches, not the declaration order, decide which value goes where.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FragmentB {
        var second: String? = null
        var first: String? = null

        while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                // StringAdapter reads a non-null string; if either key is missing, the !! in the
                // else branch throws NullPointerException when the result is built.
                0 -> first = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> second = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> return FragmentB(
                    first = first!!,
                    second = second!!,
                )
            }
        }
    }

    /**
     * Writes first and then second as bare pairs inside an object the caller has opened.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: FragmentB) {
        writer.name(StringTable.decryptString(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.first)
        writer.name(StringTable.decryptString(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.second)
    }
}
