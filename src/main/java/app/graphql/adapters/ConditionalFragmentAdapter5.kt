package app.graphql.adapters

import app.graphql3.LimitsResultData
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.BooleanExpressions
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
        while (reader.selectName(fieldNames) == 0) {
            __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        }
        if (__typename == null) {
            throw IllegalStateException(IdentifiedValueAdapter.decryptString("").toString())
        }
        reader.rewind()
        val limits_Limits = if (BooleanExpressions.evaluate(BooleanExpressions.possibleTypes(IdentifiedValueAdapter.decryptString("")), customScalarAdapters.variables(), __typename)) NameOnlyAdapter.fromJson(reader, customScalarAdapters) else null
        reader.rewind()
        val limitsExceededError_Content = if (BooleanExpressions.evaluate(BooleanExpressions.possibleTypes(IdentifiedValueAdapter.decryptString("")), customScalarAdapters.variables(), __typename)) ContentAdapter.fromJson(reader, customScalarAdapters) else null
        return LimitsResultData(
            __typename = __typename,
            limits_Limits = limits_Limits,
            limitsExceededError_Content = limitsExceededError_Content
        )
    }

    fun writeValue(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LimitsResultData) {
        writer.name(IdentifiedValueAdapter.decryptString(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

        val limits_Limits = value.limits_Limits
        if (limits_Limits != null) {
            NameOnlyAdapter.write(writer, customScalarAdapters, limits_Limits)
        }
        val limitsExceededError_Content = value.limitsExceededError_Content
        if (limitsExceededError_Content != null) {
            ContentAdapter.toJson(writer, customScalarAdapters, limitsExceededError_Content)
        }
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LimitsResultData) = writeValue(writer, customScalarAdapters, value)
}
