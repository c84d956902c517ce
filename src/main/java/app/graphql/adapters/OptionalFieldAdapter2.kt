/*
 * Decodes an OptionalFieldHolder in two passes. The first pass reads only __typename. The reader
 * is then rewound, and StringRecordAdapter reads the same object as PageFragmentData, but only
 * when the type condition holds for that typename and the operation variables. toJson writes
 * __typename and, if the fragment data exists, lets StringRecordAdapter.writeValue continue on the
 * same writer.
 */
package app.graphql.adapters

import app.graphql3.OptionalFieldHolder
import app.graphql3.PageFragmentData
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.possibleTypes

object OptionalFieldAdapter2 : Adapter<OptionalFieldHolder> {
    // Configures e7 before NAMES is built
    init {
        e7.KgE = 5252
    }

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OptionalFieldHolder {
        var __typename: String? = null
        while (true) {
            when (reader.selectName(NAMES)) {
                0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // The fragment condition needs the typename, so its absence stops decoding with
        // IllegalStateException.
        check(__typename != null) {
            e7.vfJ("")
        }
        reader.rewind()
        // When the typename is not among the listed possible types, the fragment is skipped and
        // pageFragmentData stays null instead of failing.
        val pageFragmentData: PageFragmentData? = if (possibleTypes(
                e7.vfJ("")
            ).evaluate(customScalarAdapters.variables(), __typename)
        ) {
            StringRecordAdapter.fromJson(reader, customScalarAdapters)
        } else {
            null
        }
        return OptionalFieldHolder(
            __typename = __typename, pageFragmentData = pageFragmentData
        )
    }

    override fun toJson(
        writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OptionalFieldHolder
    ) {
        writer.name(e7.vfJ(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        // With a null fragment nothing more is written, so the output holds only the __typename
        // pair.
        value.pageFragmentData?.let {
            StringRecordAdapter.writeValue(writer, customScalarAdapters, it)
        }
    }

    private val NAMES = listOf(
        e7.vfJ("")
    )
}
