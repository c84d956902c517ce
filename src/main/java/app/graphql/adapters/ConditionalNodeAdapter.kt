/*
 * Reads and writes an ItemWithFragment: its type name plus an optional LegacyEntriesBeforeEdge
 * fragment taken from the same JSON object. fromJson first scans for the one listed name to get
 * the type name. It then rewinds and passes the whole object to NameWithOptionalObjectAdapter, but
 * only when the type name passes the possible-types check. toJson writes the type name and then
 * the fragment's fields into the same open object.
 */
package app.graphql.adapters

import app.graphql3.ItemWithFragment
import app.graphql3.LegacyEntriesBeforeEdge
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.possibleTypes

object ConditionalNodeAdapter : Adapter<ItemWithFragment> {
    init {
        // Kotlin runs object initializers in declaration order, so this seed is already set when
        // responseNames calls decryptString.
        IdentifiedValueAdapter.seed = 5252
    }

    private val responseNames: List<String> = listOf(IdentifiedValueAdapter.decryptString(""))
    
    val version: Int = 8
    
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ItemWithFragment {
        var _typename: String? = null
        loop@ while (true) {
            val responseName = reader.selectName(responseNames)
            // selectName yields 0 for the single listed name, and any other result ends the loop;
            // if the name appears twice, the later value is kept.
            when (responseName) {
                0 -> _typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        if (_typename == null) {
            throw IllegalStateException(IdentifiedValueAdapter.decryptString(""))
        }
        // rewind goes back to the start of the object, so the fragment adapter also sees the
        // fields that came before the type name.
        reader.rewind()
        var noFragment: LegacyEntriesBeforeEdge? = null
        if (possibleTypes(IdentifiedValueAdapter.decryptString("")).evaluate(customScalarAdapters.variables(), _typename)) {
            noFragment = NameWithOptionalObjectAdapter.fromJson(reader, customScalarAdapters)
        }
        return ItemWithFragment(_typename, noFragment)
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        `value`: ItemWithFragment,
    ) {
        writer.name(IdentifiedValueAdapter.decryptString(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.typeName)
        if (value.fragment != null) {
            NameWithOptionalObjectAdapter.writeValue(writer, customScalarAdapters, value.fragment)
        }
    }
}
