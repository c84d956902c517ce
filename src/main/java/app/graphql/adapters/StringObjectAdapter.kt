/*
 * Builds NamedValue from one JSON object in two passes. First the string field is matched through
 * NAMES; then, after a rewind, LinkAdapter reads the same object to produce the pair. Writing is
 * flat too: the name field and LinkAdapter's output share one object rather than nesting.
 */
package app.graphql.adapters

import app.adapters.LinkAdapter
import app.graphql3.NamedValue
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object StringObjectAdapter : Adapter<NamedValue> {
    // set before the names below are decoded
    init {
        IdentifiedValueAdapter.stringKey = 5252
    }

    private val NAMES: List<String> =
        listOf(IdentifiedValueAdapter.decryptString(""))
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): NamedValue {
        var name0: String? = null
        while (true) {
            when (reader.selectName(NAMES)) {
                0 -> name0 = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // A missing name aborts with IllegalStateException before any rewind, so LinkAdapter never
        // runs on an object that lacks it.
        if (name0 == null) throw IllegalStateException(IdentifiedValueAdapter.decryptString("").toString())
        // Moves the reader back to the start of the current object; without this, LinkAdapter
        // would begin after the fields already consumed. The reader has to support rewinding, as a
        // buffered one does.
        reader.rewind()
        val pair0 = LinkAdapter.fromJson(reader, customScalarAdapters)
        return NamedValue(name0, pair0)
    }

    fun writeValue(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: NamedValue
    ) {
        writer.name(IdentifiedValueAdapter.decryptString(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.name)
        // LinkAdapter adds its fields right after the name, inside the same object, without
        // opening a new one.
        LinkAdapter.writeTo(writer, customScalarAdapters, value.pair)
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: NamedValue
    ) = writeValue(writer, customScalarAdapters, value)
}
