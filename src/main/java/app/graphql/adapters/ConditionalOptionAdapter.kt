/*
 * Maps a NodeHolder to a JSON object whose type name decides which of two fragments are filled.
 * fromJson reads the type name and fails without it. It then tests the type name against two
 * possible-types sets and, for each match, rereads the same object from its start:
 * SingleStringAdapter2 fills an OptionalSibling and OptionalItemAdapter2 fills an OptionalItem.
 * toJson writes the type name and then the fields of each fragment present, all into one already
 * open object.
 */
package app.graphql.adapters

import app.graphql3.NodeHolder
import app.graphql3.OptionalItem
import app.graphql3.OptionalSibling
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.possibleTypes

object ConditionalOptionAdapter : Adapter<NodeHolder> {
    init {
        // The seed is assigned before responseNames is built, as in the other adapters here.
        IdentifiedValueAdapter.seed = 5252
    }

    private val responseNames: List<String> = listOf(IdentifiedValueAdapter.decryptString(""))
    
    val version: Int = 8
    
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): NodeHolder {
        var _typename: String? = null
        loop@ while (true) {
            val responseName = reader.selectName(responseNames)
            when (responseName) {
                0 -> _typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // Both fragment checks below need the type name, so a missing one stops parsing with
        // IllegalStateException.
        if (_typename == null) {
            throw IllegalStateException(IdentifiedValueAdapter.decryptString(""))
        }
        reader.rewind()
        var singleStringFragment: OptionalSibling? = null
        if (possibleTypes(IdentifiedValueAdapter.decryptString("")).evaluate(customScalarAdapters.variables(), _typename)) {
            singleStringFragment = SingleStringAdapter2.fromJson(reader, customScalarAdapters)
        }
        // This second rewind is needed because SingleStringAdapter2 has already consumed the
        // object; each fragment reads from the start, and both can be set when the type name
        // passes both checks.
        reader.rewind()
        var optionalItemFragment: OptionalItem? = null
        if (possibleTypes(IdentifiedValueAdapter.decryptString("")).evaluate(customScalarAdapters.variables(), _typename)) {
            optionalItemFragment = OptionalItemAdapter2.fromJson(reader, customScalarAdapters)
        }
        return NodeHolder(
            _typename = _typename,
            singleStringFragment = singleStringFragment,
            optionalItemFragment = optionalItemFragment
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        `value`: NodeHolder,
    ) {
        writer.name(IdentifiedValueAdapter.decryptString(""))
        StringAdapter.toJson(writer, customScalarAdapters, value._typename)
        // Null fragments are skipped, so a holder with neither fragment writes only the type name.
        if (value.singleStringFragment != null) {
            SingleStringAdapter2.toJson(writer, customScalarAdapters, value.singleStringFragment)
        }
        if (value.optionalItemFragment != null) {
            OptionalItemAdapter2.toJson(writer, customScalarAdapters, value.optionalItemFragment)
        }
    }
}
