/*
 * Converts a CreditsFragment to and from JSON with Apollo's adapter API. fromJson collects four
 * fields in whatever order the reader yields them and then builds the object, while toJson writes
 * the same four fields back in a fixed order. The Int field is required. The other three are
 * nested objects handled by OptionalItemAdapter and NullableStringPairAdapter, wrapped with obj()
 * and nullable() so that a JSON null becomes a Kotlin null and back. Both directions take their
 * field names from CursorInfo.decodeString, so the read list and the write calls must stay in
 * step.
 */
package app.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import unnamed.StringTable

object MixedQuadAdapter : Adapter<CreditsFragment> {
    /**
     * Positions in this list are the indices selectName returns, so reordering it remaps which
     * branch in fromJson receives each value.
     */
    private val FIELD_NAMES = listOf(CursorInfo.decodeString(""), CursorInfo.decodeString(StringTable.entry(25)), CursorInfo.decodeString(""), CursorInfo.decodeString(""))

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CreditsFragment {
        // Each local starts null so that a field absent from the input stays detectable; a
        // repeated key simply overwrites the earlier value.
        var i: Int? = null
        var mraid: OptionalItemData? = null
        var apiKeyConfig: Image? = null
        var endpointCredentials: Image? = null
        while (true) {
            // Any result outside 0..3 ends the loop, which is how reading stops at the end of the
            // object.
            when (reader.selectName(FIELD_NAMES)) {
                0 -> i = IntAdapter.fromJson(reader, customScalarAdapters)
                1 -> {
                    mraid = OptionalItemAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                    // Never entered while scratchInt holds its initial value.
                    if ((scratchInt xor 0x13a1) != 0) {
                        while (scratchInt + 78 != 78) {}
                        while (true) {
                            scratchInt %= 103
                        }
                    }
                }
                2 -> apiKeyConfig = NullableStringPairAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                3 -> endpointCredentials = NullableStringPairAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // i!! throws NullPointerException when the Int field was never seen, whereas the three
        // object fields may stay null.
        return CreditsFragment(i!!, mraid, apiKeyConfig, endpointCredentials)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CreditsFragment) {
        // Only name/value pairs are written here; opening and closing the enclosing object is left
        // to the caller, as the obj() wrappers around the nested adapters show.
        writer.name(CursorInfo.decodeString(""))
        IntAdapter.toJson(writer, customScalarAdapters, value.rank)
        writer.name(CursorInfo.decodeString(StringTable.entry(25)))
        // With nullable(), a null release is written as JSON null instead of being passed to
        // OptionalItemAdapter.
        OptionalItemAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.release)
        writer.name(CursorInfo.decodeString(""))
        NullableStringPairAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.cast)
        writer.name(CursorInfo.decodeString(""))
        NullableStringPairAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.crew)
    }

    @JvmField
    var scratchInt = 5025
    const val DEFAULT_SIZE = 8
}
