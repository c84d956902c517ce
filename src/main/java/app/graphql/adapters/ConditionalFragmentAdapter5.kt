/*
 * Reads a polymorphic result whose shape depends on its typename. It first scans for the typename,
 * then rewinds the reader and lets each fragment adapter parse the same object when the typename
 * meets that fragment's type condition. Writing puts the typename and any present fragment's
 * fields into the same object.
 */
package app.graphql.adapters

import app.graphql3.LimitsResultData
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.possibleTypes
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ConditionalFragmentAdapter5 : Adapter<LimitsResultData> {
    init {
        IdentifiedValueAdapter.keySeed = 5252
    }

    private val fieldNames: List<String> = listOf(
        IdentifiedValueAdapter.decryptString("")
    )

    const val BUFFER_SIZE = 8

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LimitsResultData {
        // read the typename
        var __typename: String? = null
        // The loop stops at the first member that is not the typename key, so the typename must
        // come before the other members to be picked up.
        while (reader.selectName(fieldNames) == 0) {
            __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        }
        // Without a typename no fragment can be chosen, so parsing fails here instead of returning
        // a partly built result.
        if (__typename == null) {
            throw IllegalStateException(IdentifiedValueAdapter.decryptString("").toString())
        }
        // Rewinding returns to the start of the object so the fragment adapter sees every member;
        // the reader passed in must support rewinding.
        reader.rewind()
        val limits_Limits = if (possibleTypes(IdentifiedValueAdapter.decryptString("")).evaluate( customScalarAdapters.variables(), __typename)) NameOnlyAdapter.fromJson(reader, customScalarAdapters) else null
        reader.rewind()
        // This check does not depend on the first one, so both fragments can be filled if the
        // typename meets both conditions.
        val limitsExceededError_Content = if (possibleTypes(IdentifiedValueAdapter.decryptString("")).evaluate( customScalarAdapters.variables(), __typename)) ContentAdapter.fromJson(reader, customScalarAdapters) else null
        return LimitsResultData(
            typename = __typename,
            onNGPLimits = limits_Limits,
            onNGPLimitsExceededError = limitsExceededError_Content
        )
    }

    fun writeValue(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LimitsResultData) {
        writer.name(IdentifiedValueAdapter.decryptString(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.typename)

        // A null fragment writes nothing, so the output holds the typename plus only the fragments
        // that are present.
        val limits_Limits = value.limits
        if (limits_Limits != null) {
            NameOnlyAdapter.write(writer, customScalarAdapters, limits_Limits)
        }
        val limitsExceededError_Content = value.limitsExceededError
        if (limitsExceededError_Content != null) {
            ContentAdapter.toJson(writer, customScalarAdapters, limitsExceededError_Content)
        }
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LimitsResultData) = writeValue(writer, customScalarAdapters, value)
}
