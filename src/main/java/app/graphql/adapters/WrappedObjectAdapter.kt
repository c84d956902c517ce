/*
 * Converts a WrappedObject whose only field is a required nested object handled by
 * StringAndObjectAdapter. The field name comes from a StringTable lookup passed through
 * IdentifiedValueAdapter.decryptString. fromJson and toJson use the same lookup, so the names they
 * read and write match.
 */
package app.graphql.adapters

import app.graphql3.InnerObject
import app.graphql3.WrappedObject
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import unnamed.StringTable

internal object WrappedObjectAdapter : Adapter<WrappedObject> {
    init {
        IdentifiedValueAdapter.state = 5252
    }

    /**
     * Computed once when the object is initialized; toJson repeats the lookup instead of reusing
     * this list.
     */
    private val FIELD_NAMES = listOf(IdentifiedValueAdapter.decryptString(StringTable.getString(19349)))

    @Suppress("UNUSED_VARIABLE", "UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): WrappedObject {
        var inner: InnerObject? = null

        loop@ while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                // obj() makes StringAndObjectAdapter read the value as a whole nested JSON object.
                0 -> inner = StringAndObjectAdapter.obj().fromJson(reader, customScalarAdapters)
                else -> {
                    break@loop
                }
            }
        }
        // inner!! throws NullPointerException when the field was absent.
        return WrappedObject(
            inner = inner!!,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: WrappedObject,
    ) {
        writer.name(IdentifiedValueAdapter.decryptString(StringTable.getString(19349)))
        // The same obj() wrapper writes inner as a nested object under the name written above.
        StringAndObjectAdapter.obj().toJson(writer, customScalarAdapters, value.inner)
    }
}
