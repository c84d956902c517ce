/*
 * Reads and writes OptionalPayloadData, whose JSON object carries a nullable number, a nullable
 * nested object and a required nested object. fromJson dispatches each key by its FIELD_NAMES
 * index; after reading the nested object at index 1 it checks the shared state field and enters a
 * guard loop only when state is at most 3507. The result is built when the object ends, and
 * building throws if the index-2 value never appeared. toJson writes amount, extra and payload in
 * that order.
 */
package app.graphql.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableDoubleAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import app.graphql3.Extra
import app.graphql3.LimitsResultData
import app.graphql3.OptionalPayloadData

/** Adapter for [LimitsResultData]. */
internal object RecordAdapter : Adapter<OptionalPayloadData> {
    const val VERSION = 8

    // Set before any StringTable lookup in this adapter.
    init {
        StringTable.key = 5252
    }

    // Shared state of the guard in fromJson; the guard only runs once this drops below its initial value.
    @JvmField
    var state = 3508

    private val FIELD_NAMES: List<String> = listOf(
        /*0*/ StringTable.decryptString(""),
        /*1*/ StringTable.decryptString(""),
        /*2*/ StringTable.decryptString("")
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OptionalPayloadData {
        var payload: LimitsResultData? = null
        var amount: Double? = null
        var extra: Extra? = null

        while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                0 -> amount = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
                1 -> {
                    extra = NameOnlyAdapter2.obj().nullable().fromJson(reader, customScalarAdapters)
                    if (state <= 3507) {
                        while (true) {
                            val current = state
                            // The branch is chosen on current + 52, so the handled values of
                            // current are 26, 223, 328 and 364; with 26 the update is (26 % 86 +
                            // 26) shr 13 = 52 shr 13 = 0, after which the loop breaks and reading
                            // resumes.
                            when (current + 52) {
                                78 -> {
                                    state = (current % 86 + current) shr 13
                                    break
                                }
                                275 -> {
                                    state = (current * 54 + current) shr 14
                                    state = (state xor 0x45c) % 120
                                    while (true) {
                                        state = (state + current) * 206
                                    }
                                }
                                380 -> {
                                    while (true) {
                                        state = (state + current) * 206
                                    }
                                }
                                416 -> {
                                    state = (state xor 0x45c) % 120
                                    while (true) {
                                        state = (state + current) * 206
                                    }
                                }
                            }
                        }
                    }
                }
                // Unlike the other two fields, this one has no nullable() wrapper, in line with
                // payload being non-null in the result; the else branch's payload!! throws
                // NullPointerException if this key never appeared.
                2 -> payload = ConditionalFragmentAdapter5.obj(true).fromJson(reader, customScalarAdapters)
                else -> return OptionalPayloadData(
                    amount = amount,
                    extra = extra,
                    payload = payload!!,
                )
            }
        }
    }

    /**
     * The caller supplies the enclosing object; value.payload is written through the same
     * non-nullable obj(true) adapter that reads it.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OptionalPayloadData) {
        writer.name(StringTable.decryptString(""))
        NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.amount)
        writer.name(StringTable.decryptString(""))
        NameOnlyAdapter2.obj().nullable().toJson(writer, customScalarAdapters, value.extra)
        writer.name(StringTable.decryptString(""))
        ConditionalFragmentAdapter5.obj(true).toJson(writer, customScalarAdapters, value.payload)
    }
}
