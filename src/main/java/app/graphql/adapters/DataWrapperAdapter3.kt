/*
 * Converts a DataWrapper to and from JSON through one field whose value is a FourFragmentNode
 * handled by FourFragmentAdapter. fromJson walks the object's fields with selectName until no
 * listed name remains, then builds the wrapper. toJson writes the same key and hands the node to
 * FourFragmentAdapter. Both directions get the key from IdentifiedValueAdapter.decryptString after
 * the init block has set the shared keySeed.
 */
package app.graphql.adapters

import app.graphql3.DataWrapper
import app.graphql3.FourFragmentNode
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object DataWrapperAdapter3 : Adapter<DataWrapper> {
    /**
     * Object initializers run in textual order, so keySeed is set before fieldNames below is
     * built.
     */
    init {
        IdentifiedValueAdapter.keySeed = 5252
    }

    private val fieldNames = listOf(IdentifiedValueAdapter.decryptString(""))

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): DataWrapper {
        var node: FourFragmentNode? = null
        while (true) {
            when (reader.selectName(
                fieldNames
            )) {
                // obj(true) buffers the nested object, which lets its adapter rewind over it, and
                // nullable() turns a JSON null into a null node.
                0 -> node =
                    FourFragmentAdapter.obj(true).nullable().fromJson(
                        reader,
                        customScalarAdapters
                    )
                else -> {

                    // Reached once selectName finds no further listed field; node stays null if
                    // the field never appeared.
                    return DataWrapper(node = node)
                }
            }
        }
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: DataWrapper
    ) {
        writer.name(IdentifiedValueAdapter.decryptString(""))
        FourFragmentAdapter.obj(true).nullable().toJson(
            writer,
            customScalarAdapters,
            value.node
        )
    }

    const val sizeHint = 8
}
