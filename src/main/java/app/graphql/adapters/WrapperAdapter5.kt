/*
 * Converts a Wrapper that holds one required Inner object, which TagListAdapter parses and writes.
 * fromJson keeps the Inner matched under the single listed key and, once selectName finds no more
 * listed fields, passes it to Wrapper. It throws NullPointerException if that field never
 * appeared. toJson writes the key followed by the nested object.
 */
package app.graphql.adapters

import app.graphql3.Inner
import app.graphql3.Wrapper
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object WrapperAdapter5 : Adapter<Wrapper> {
    init {
        IdentifiedValueAdapter.keySeed = 5252
    }

    private val fieldNames = listOf(IdentifiedValueAdapter.decryptString(""))

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): Wrapper {
        var inner: Inner? = null
        while (true) {
            when (reader.selectName(
                fieldNames
            )) {
                // obj(false) wraps TagListAdapter without buffering, so it reads straight from the
                // stream; without nullable(), a JSON null here is not accepted as an Inner.
                0 -> inner =
                    TagListAdapter.obj(false).fromJson(
                        reader,
                        customScalarAdapters
                    )
                else -> return Wrapper(inner!!)
            }
        }
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: Wrapper
    ) {
        writer.name(IdentifiedValueAdapter.decryptString(""))
        // obj(false) begins and ends the nested object around the fields that TagListAdapter
        // writes.
        TagListAdapter.obj(false).toJson(
            writer,
            customScalarAdapters,
            value.inner
        )
    }

    const val sizeHint = 8
}
