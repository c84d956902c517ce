/*
 * Reads and writes ItemWithList, whose first key holds an optional nested node and whose second
 * holds an optional list of optional NamedOptionalRef objects. Nested values go to
 * OptionalFragmentAdapter and NamedOptionalRefAdapter through Apollo's obj, nullable and list
 * wrappers, and toJson emits keys in the same order as NAMES.
 */
package app.graphql.adapters

import app.graphql3.ItemNode
import app.graphql3.ItemWithList
import app.graphql3.NamedOptionalRef
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import unnamed.StringPool

/**
 * Adapter for ItemWithList type
 */
object ItemWithListAdapter : Adapter<ItemWithList> {
    init {
        // Must be set before the field names below are decoded
        StringTable.key = 5252
    }

    /**
     * The second key comes from StringPool before decoding, and toJson repeats the same lookup, so
     * a change to either index must be made in both places.
     */
    private val NAMES = listOf(StringTable.decryptString(""), StringTable.decryptString(StringPool.lookup(19356)))

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ItemWithList {
        var node: ItemNode? = null
        var items: List<NamedOptionalRef?>? = null

        while (true) {
            when (reader.selectName(NAMES)) {
                // obj(true) buffers the whole nested object before OptionalFragmentAdapter reads
                // it, so that adapter can rewind over its fields.
                0 -> node = OptionalFragmentAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
                // Wrappers apply inside out: each element is an object or null, and the list
                // itself may be null, so [{...}, null] gives two entries with the second null.
                1 -> items = NamedOptionalRefAdapter.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return ItemWithList(
            node = node,
            items = items
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ItemWithList) {
        writer.name(StringTable.decryptString(""))
        OptionalFragmentAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.node)
        writer.name(StringTable.decryptString(StringPool.lookup(19356)))
        NamedOptionalRefAdapter.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.items)
    }
}
