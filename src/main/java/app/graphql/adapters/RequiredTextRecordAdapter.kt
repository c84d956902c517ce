/*
 * Reads and writes ConditionalTypeSecond as one required string field. It collects the value by
 * name index and then constructs the record, following the same steps as the other single-field
 * adapters.
 */
package app.graphql.adapters

import app.graphql3.ConditionalTypeSecond
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object RequiredTextRecordAdapter : Adapter<ConditionalTypeSecond> {
    // set before the names below are decoded
    init {
        IdentifiedValueAdapter.stringKey = 5252
    }

    private val NAMES: List<String> =
        listOf(IdentifiedValueAdapter.decryptString(""))
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): ConditionalTypeSecond {
        var text0: String? = null
        while (true) {
            when (reader.selectName(NAMES)) {
                // Index 0 is the only listed name. Any other selectName result ends the loop.
                0 -> text0 = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // A missing field leaves text0 null, and !! then throws NullPointerException, so the
        // record is never built without text.
        return ConditionalTypeSecond(text0!!)
    }

    fun writeValue(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: ConditionalTypeSecond
    ) {
        writer.name(IdentifiedValueAdapter.decryptString(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.text)
    }

    /**
     * toJson is the Adapter entry point and only forwards to writeValue. writeValue is public and
     * can also be called directly to emit the field into an object that is already open.
     */
    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: ConditionalTypeSecond
    ) = writeValue(writer, customScalarAdapters, value)
}
