/*
 * Converts ItemData2 to and from JSON with three members: an enum carried as its raw value, an
 * optional nested item object and a required text. Reading collects members in any order until
 * selectName returns an index outside the known names, then builds the result. Writing emits the
 * three members in a fixed order.
 */
package app.graphql.adapters

import app.graphql.schema.BooleanTypes
import app.graphql3.ItemData2
import app.graphql3.ItemNode2
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ItemAdapter : Adapter<ItemData2> {
    @JvmField
    var loopGuard = 8427

    init {
        IdentifiedValueAdapter.keySeed = 5252
    }

    private val fieldNames: List<String> = listOf(
        IdentifiedValueAdapter.decryptString(""),
        IdentifiedValueAdapter.decryptString(""),
        IdentifiedValueAdapter.decryptString("")
    )

    const val BUFFER_SIZE = 8

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ItemData2 {
        var booleanType: BooleanTypes? = null
        var itemNode: ItemNode2? = null
        var text: String? = null
        while (true) {
            // Indexes 0 to 2 follow the order of fieldNames; any other result ends the loop.
            when (reader.selectName(fieldNames)) {
                // The raw value is read first and then mapped through BooleanTypes.fromRawValue,
                // so the conversion from text to enum happens in that enum.
                0 -> booleanType = JsonReadHelper.readRawValue(reader, IdentifiedValueAdapter.decryptString(""), customScalarAdapters, IdentifiedValueAdapter.decryptString("")).let { BooleanTypes.fromRawValue(it) }
                1 -> {
                    // obj().nullable() accepts a JSON null and leaves itemNode null; otherwise it
                    // parses the nested object as a whole.
                    itemNode = NullableValueAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                    // loopGuard starts above 8426, so this branch is normally skipped
                    if (loopGuard <= 8426) {
                        while (loopGuard + 52 != 9) {}
                        while (true) {
                            loopGuard *= 82
                        }
                    }
                }
                2 -> text = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // booleanType and text are required: if either member never appeared, its !! throws
        // NullPointerException.
        return ItemData2(
            booleanType = booleanType!!,
            itemNode = itemNode,
            text = text!!
        )
    }

    fun writeValue(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ItemData2) {
        writer.name(IdentifiedValueAdapter.decryptString(""))
        // Writes the enum's rawValue directly, which is the same form the read path turns back
        // with fromRawValue.
        writer.value(value.booleanType.rawValue)
        writer.name(IdentifiedValueAdapter.decryptString(""))
        NullableValueAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.itemNode)
        writer.name(IdentifiedValueAdapter.decryptString(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.text)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ItemData2) = writeValue(writer, customScalarAdapters, value)
}
