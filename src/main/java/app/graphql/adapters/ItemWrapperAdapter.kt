/*
 * Maps FirstFragmentRef to a JSON object with one nested object, read and written through
 * StringWithBranchAdapter in buffered, nullable form. fromJson returns once the reader reports no
 * further listed key, and toJson writes the same value back under a key taken from StringTable,
 * whose key is set in init before FIELD_NAMES is built.
 */
package app.graphql.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import app.graphql3.FirstFragmentRef
import app.graphql3.LocalizedStringData

/** Adapter for [FirstFragmentRef]. */
internal object ItemWrapperAdapter : Adapter<FirstFragmentRef> {
    const val VERSION = 8

    // Set before any StringTable lookup in this adapter.
    init {
        StringTable.key = 5252
    }

    private val FIELD_NAMES: List<String> = listOf(
        /*0*/ StringTable.decryptString("")
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FirstFragmentRef {
        var localizedString: LocalizedStringData? = null

        while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                // Absent or null input leaves localizedString null, which the constructor accepts;
                // a repeated key keeps the last value read.
                0 -> localizedString = StringWithBranchAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
                else -> return FirstFragmentRef(
                    localizedString = localizedString,
                )
            }
        }
    }

    /**
     * Only the name/value pair is written; the enclosing object belongs to the caller.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: FirstFragmentRef) {
        writer.name(StringTable.decryptString(""))
        StringWithBranchAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.localizedString)
    }
}
