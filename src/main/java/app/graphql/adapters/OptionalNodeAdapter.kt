/*
 * Wraps a single optional node: fromJson reads the one key in NAMES through
 * ConditionalOptionAdapter and stores the result in OptionalNodeHolder, and toJson writes it back
 * under the same key. The nested adapter runs inside obj(true), which buffers the node's object so
 * it can be read more than once.
 */
package app.graphql.adapters

import app.graphql3.NodeHolder
import app.graphql3.OptionalNodeHolder
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

/**
 * Adapter for OptionalNodeHolder type
 */
object OptionalNodeAdapter : Adapter<OptionalNodeHolder> {
    init {
        // Must be set before the field names below are decoded
        StringTable.key = 5252
    }

    private val NAMES = listOf(StringTable.decryptString(""))

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OptionalNodeHolder {
        var node: NodeHolder? = null

        // With one name, index 0 is the only match; any other result ends the loop, so an object
        // without the key yields node = null.
        while (true) {
            when (reader.selectName(NAMES)) {
                0 -> node = ConditionalOptionAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return OptionalNodeHolder(
            node = node
        )
    }

    /**
     * The nullable wrapper writes a null node as JSON null rather than omitting the key.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OptionalNodeHolder) {
        writer.name(StringTable.decryptString(""))
        ConditionalOptionAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.node)
    }
}
