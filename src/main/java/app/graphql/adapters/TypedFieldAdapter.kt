/*
 * Parses an InlineFragmentData: a typename plus optional details that are read only when the
 * typename meets a possible-types condition. fromJson first scans for the typename, then rewinds
 * and lets DetailsAdapter read the same object when possibleTypes(...).evaluate accepts the type;
 * otherwise itemDetails is null. toJson writes the typename and, when details are present, their
 * fields into the same object.
 */
package app.graphql.adapters

import app.adapters.DetailsAdapter
import app.graphql3.InlineFragmentData
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.possibleTypes

object TypedFieldAdapter : Adapter<InlineFragmentData> {
    init {
        e7.KgE = 5252
    }

    private val FIELD_NAMES = listOf(e7.vfJ(""))

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): InlineFragmentData {
        var typename: String? = null

        loop@ while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }

        // A missing typename stops parsing here with IllegalStateException, since the type check
        // below needs it.
        val __typename = checkNotNull(typename) { e7.vfJ("") }
        // DetailsAdapter must read from the start of the object, not from where the typename scan
        // stopped.
        reader.rewind()
        val itemDetails = if (
            possibleTypes(e7.vfJ("")).evaluate(
                customScalarAdapters.variables(),
                __typename
            )
        ) DetailsAdapter.fromJson(reader, customScalarAdapters) else null

        return InlineFragmentData(__typename, itemDetails)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: InlineFragmentData) {
        writer.name(e7.vfJ(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.typename)
        // When itemDetails is null nothing more is written, so the output holds only the typename
        // field.
        if (value.itemDetails != null) {
            DetailsAdapter.toJson(writer, customScalarAdapters, value.itemDetails)
        }
    }
}
