/*
 * Reads a PaginatedData in two passes over the same JSON object. The first pass picks out the
 * required __typename string. The reader is then rewound and the whole object goes to
 * PageInfoObjectAdapter, which builds pageInfo. toJson mirrors this by writing the string field
 * and then letting PageInfoObjectAdapter.writeTo add its entries beside it, with no nested object
 * opened in between.
 */
package app.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object StringObjectAdapter : Adapter<PaginatedData> {
    /**
     * Holds the single name that the first pass looks for.
     */
    private val FIELD_NAMES = listOf(CursorInfo.decodeString(""))
    @JvmField
    var scratchCount = 5017

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PaginatedData {
        var __typename: String? = null
        while (true) {
            // Any result other than 0 ends the first pass; wherever it stops, the rewind below
            // returns to the start of the object.
            when (reader.selectName(FIELD_NAMES)) {
                0 -> {
                    __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                    // Never entered while scratchCount holds its initial value.
                    if ((scratchCount xor 0x1399) != 0) {
                        while (true) {
                            val current = scratchCount
                            val probe = current + 26
                            if (probe != 60) {
                                val next: Int
                                if (probe != 202) {
                                    if (probe != 251) {
                                        if (probe != 321) {
                                            continue
                                        }
                                    } else {
                                        scratchCount = current % 23 shr 80
                                    }
                                    next = scratchCount % 28 xor 0xa8e
                                } else {
                                    next = current * 22
                                }
                                scratchCount = next
                            }
                            scratchCount = scratchCount * 35 shr 64
                        }
                    }
                }
                else -> break
            }
        }
        // Fails with IllegalStateException if the string field never appeared, before any
        // rewinding happens.
        checkNotNull(__typename) { CursorInfo.decodeString("").toString() }
        // Rewinding returns the reader to the start of the current object, so
        // PageInfoObjectAdapter sees every field, including the one already consumed above, rather
        // than starting from where the first pass stopped.
        reader.rewind()
        return PaginatedData(__typename, PageInfoObjectAdapter.fromJson(reader = reader, customScalarAdapters = customScalarAdapters))
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PaginatedData) {
        writer.name(CursorInfo.decodeString(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        // No name is written before this call, so the pageInfo entries land directly alongside the
        // string field instead of under a key of their own.
        PageInfoObjectAdapter.writeTo(writer, customScalarAdapters, value.pageInfo)
    }

    const val DEFAULT_SIZE = 8
}
