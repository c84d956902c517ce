/*
 * Converts ItemFragment to and from JSON: a required name read as a string and an optional ref
 * built by StringRefAdapter inside a buffered obj wrapper. NAMES fixes the key order for both
 * directions, and its first key comes from StringPool entry 19347, the same lookup
 * TripleRecordAdapter uses for its third key.
 */
package app.graphql.adapters

import app.graphql3.ItemFragment
import app.graphql3.OptionalNodeRef
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import unnamed.StringPool

/**
 * Adapter for ItemFragment type
 */
object StringOptionalNodeAdapter : Adapter<ItemFragment> {
    /**
     * Runs before NAMES is initialized, as Kotlin follows declaration order.
     */
    init {
        // Must be set before the field names below are decoded
        StringTable.key = 5252
    }

    private val NAMES = listOf(StringTable.decryptString(StringPool.lookup(19347)), StringTable.decryptString(""))

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ItemFragment {
        var name: String? = null
        var ref: OptionalNodeRef? = null

        // For input with the name key twice, the second value replaces the first; the loop stops
        // once selectName returns an index outside NAMES.
        while (true) {
            when (reader.selectName(NAMES)) {
                0 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> ref = StringRefAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // A missing name makes !! throw NullPointerException, while a missing ref stays null.
        return ItemFragment(
            name = name!!,
            ref = ref
        )
    }

    /**
     * Each key here repeats the matching NAMES entry, so both sides must change together.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ItemFragment) {
        writer.name(StringTable.decryptString(StringPool.lookup(19347)))
        StringAdapter.toJson(writer, customScalarAdapters, value.name)
        writer.name(StringTable.decryptString(""))
        StringRefAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.ref)
    }
}
