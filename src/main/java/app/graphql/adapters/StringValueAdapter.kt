/*
 * Handles a ConditionalTypeThird that carries nothing but its __typename: reading takes that one
 * string field and writing emits it as a single name and value pair.
 */
package app.graphql.adapters

import app.graphql3.ConditionalTypeThird
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object StringValueAdapter : Adapter<ConditionalTypeThird> {
    // Configures e7 before NAMES is built
    init {
        e7.KgE = 5252
    }

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ConditionalTypeThird {
        var __typename: String? = null
        while (true) {
            when (reader.selectName(NAMES)) {
                0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // A missing __typename fails here with a plain NullPointerException from !!, not with a
        // check message.
        return ConditionalTypeThird(
            __typename = __typename!!
        )
    }

    override fun toJson(
        writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ConditionalTypeThird
    ) {
        // No beginObject or endObject call is made here, so the enclosing object must be opened
        // and closed by the caller.
        writer.name(e7.vfJ(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    }

    private val NAMES = listOf(
        e7.vfJ("")
    )
}
