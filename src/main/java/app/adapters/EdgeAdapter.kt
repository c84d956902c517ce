/*
 * Reads and writes EntityRef values as fields of a JSON object: a type name, an entity id, and an
 * optional inline fragment that is parsed only when the type name satisfies the type condition.
 */
package app.adapters

import app.adapters.CursorInfo.Companion.decodeString
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.possibleTypes

object EdgeAdapter : Adapter<EntityRef> {
    private val selectionNames: List<String> = listOf(
        decodeString(""), decodeString("")
    )

    @JvmField
    val fieldCount: Int = 8

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): 
            EntityRef {
        var typename: String? = null
        var unifiedEntityId: String? = null
        var onGame: StringWithFragment? = null
        // Reads named fields until selectName returns an index other than 0 or 1, which ends the
        // loop.
        while (true) {
            val __field = reader.selectName(selectionNames)
            when(__field) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> unifiedEntityId = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // A missing type name stops parsing here, because the fragment choice below depends on it.
        if (typename == null) throw IllegalStateException(decodeString("").toString())

        // Moves back to the start of the object so the fragment adapter can read its fields from
        // the beginning.
        reader.rewind()
        onGame = if (possibleTypes(decodeString("")).evaluate(customScalarAdapters.variables(), typename)
                ) StringWithFragmentAdapter.fromJson(reader, customScalarAdapters) else null
        // The id is required; if the loop never set it, the !! throws NullPointerException.
        return EntityRef(
            typename = typename,
            unifiedEntityId = unifiedEntityId!!,
            onGame = onGame,
        )
    }

    /**
     * Writes only names and values, with no beginObject or endObject here; the fragment's fields
     * follow in the same object only when onGame is non-null.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: EntityRef) {
        writer.name(decodeString(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.typename)
        writer.name(decodeString(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.unifiedEntityId)
        if (value.onGame != null) {
            StringWithFragmentAdapter.toJson(writer, customScalarAdapters, value.onGame)
        }
    }
}
