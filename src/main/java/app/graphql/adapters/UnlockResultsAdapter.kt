/*
 * Decodes and encodes the unlock mutation's data: one optional field holding a list of unlock
 * results. TypedSelectionSetAdapter reads and writes each element inside a buffered object.
 */
package app.graphql.adapters

import app.graphql3.AchievementUnlockResult
import app.graphql3.UnlockMutation
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

/** Response adapter of [UnlockMutation]: the list of unlock results. */
object UnlockResultsAdapter : Adapter<UnlockMutation.Data> {
    private val RESPONSE_NAMES: List<String> = listOf(StringTable.decryptString(""))

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UnlockMutation.Data {
        var results: List<AchievementUnlockResult>? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // obj(true) buffers each element before the element adapter reads it, and
                // nullable() turns a JSON null into a null list.
                0 -> results = TypedSelectionSetAdapter.obj(true).list().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // A missing field leaves results null and nothing fails.
        return UnlockMutation.Data(results = results)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UnlockMutation.Data) {
        // The field is written even when results is null, and then it is written as JSON null.
        writer.name(StringTable.decryptString(""))
        TypedSelectionSetAdapter.obj(true).list().nullable().toJson(writer, customScalarAdapters, value.results)
    }
}
