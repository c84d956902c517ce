/*
 * Reads and writes one query's response data as a single nullable field that holds a
 * ConditionalFragment. The fragment's own fields are left to ConditionalFragmentAdapter3.
 */
package app.graphql.adapters

import app.graphql3.ConditionalFragment
import app.graphql3.LegacyEntriesAfterData
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

/** Response adapter of [app.graphql3.LegacyEntriesAfterQuery]. */
object LegacyEntriesAfterDataAdapter : Adapter<LegacyEntriesAfterData> {
    private val RESPONSE_NAMES: List<String> = listOf(StringTable.decryptString(""))

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LegacyEntriesAfterData {
        var conditionalFragment: ConditionalFragment? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // obj(true) reads the whole object into a buffer before
                // ConditionalFragmentAdapter3 sees it, so that adapter can take the object's
                // fields in any order; nullable() maps a JSON null to a null fragment.
                0 -> conditionalFragment = ConditionalFragmentAdapter3.obj(true).nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // An answer without the field gives data with a null fragment, not an error.
        return LegacyEntriesAfterData(conditionalFragment = conditionalFragment)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LegacyEntriesAfterData) {
        // toJson always writes the field, writing JSON null when the fragment is absent.
        writer.name(StringTable.decryptString(""))
        ConditionalFragmentAdapter3.obj(true).nullable().toJson(writer, customScalarAdapters, value.conditionalFragment)
    }
}
