/*
 * Converts a ConditionalFragment between JSON and its Kotlin form. fromJson reads one required
 * string, rewinds the reader, and has LabeledRefAdapter read the same object again into inner only
 * when that string passes a possible-types check. toJson writes the string, then lets
 * LabeledRefAdapter add its fields to the same object.
 */
package app.graphql.adapters

import app.graphql3.ConditionalFragment
import app.graphql3.ConditionalInner
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.possibleTypes

internal object ConditionalFragmentAdapter3 : Adapter<ConditionalFragment> {
    /**
     * Sets the shared IdentifiedValueAdapter.state to 5252 when this object is first used.
     */
    init {
        IdentifiedValueAdapter.state = 5252
    }

    /**
     * selectName returns an index into this list, so index 0 is the string field.
     */
    private val FIELD_NAMES =
        listOf(
            IdentifiedValueAdapter.decryptString(""),
        )

    @Suppress("UNUSED_VARIABLE", "UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ConditionalFragment {
        var name: String? = null
        var inner: ConditionalInner? = null

        loop@ while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                0 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> {
                    break@loop
                }
            }
        }
        // A missing string fails here with IllegalStateException rather than building a partial
        // object.
        if (name == null) {
            throw IllegalStateException(IdentifiedValueAdapter.decryptString(""))
        }

        // rewind returns to the start of the current object so the nested adapter can read fields
        // the loop already passed.
        reader.rewind()
        // inner stays null when the string read above is not among the listed possible types.
        if (possibleTypes(IdentifiedValueAdapter.decryptString("")).evaluate(customScalarAdapters.variables(), name)) {
            inner = LabeledRefAdapter.fromJson(reader, customScalarAdapters)
        }

        return ConditionalFragment(
            name = name,
            inner = inner,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: ConditionalFragment,
    ) {
        writer.name(IdentifiedValueAdapter.decryptString(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.name)
        // When inner is null nothing more is written.
        value.inner?.let { LabeledRefAdapter.toJson(writer, customScalarAdapters, it) }
    }
}
