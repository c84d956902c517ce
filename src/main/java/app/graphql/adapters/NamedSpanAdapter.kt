/*
 * Decodes an ItemModel in two passes. The first pass scans the object for its one listed string
 * field, id. The reader is then rewound so that KeyValueAdapter reads the same object again for
 * keyValue. toJson mirrors this by writing the id pair and then passing the same writer to
 * KeyValueAdapter.
 */
package app.graphql.adapters

import app.adapters.KeyValueAdapter
import app.graphql3.ItemModel
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object NamedSpanAdapter : Adapter<ItemModel> {
    // Configures e7 before NAMES is built
    init {
        e7.KgE = 5252
    }

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ItemModel {
        var id: String? = null
        while (true) {
            when (reader.selectName(NAMES)) {
                0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // A missing id stops decoding with IllegalStateException, and its message is built only
        // when the check fails.
        check(id != null) {
            e7.vfJ("")
        }
        // Without the rewind, KeyValueAdapter would start where the id scan stopped and would not
        // see the object's fields.
        reader.rewind()
        return ItemModel(
            id = id, keyValue = KeyValueAdapter.fromJson(reader, customScalarAdapters)
        )
    }

    override fun toJson(
        writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ItemModel
    ) {
        writer.name(e7.vfJ(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.id)
        KeyValueAdapter.toJson(writer, customScalarAdapters, value.keyValue)
    }

    private val NAMES = listOf(
        e7.vfJ("")
    )
}
