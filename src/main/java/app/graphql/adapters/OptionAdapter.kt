/*
 * Converts ConditionalFragment2 to and from a JSON object with a required name, an optional
 * integer count and an optional nested IdAndMeta. fromJson fills the three locals in a single pass
 * over the fields listed in RESPONSE_NAMES, and write emits them in that same order. No rewind
 * happens here, so each field is read only once.
 */
package app.graphql.adapters

import app.graphql3.ConditionalFragment2
import app.graphql3.IdAndMeta
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import unnamed.StringPool

object OptionAdapter : Adapter<ConditionalFragment2> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ConditionalFragment2 {
        var name: String? = null
        var count: Int? = null
        var meta: IdAndMeta? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
                // NullableIntAdapter accepts a JSON null, so count stays null both when the field
                // is absent and when it is null.
                1 -> count = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                // obj(true) buffers the nested object before IdAndMetaAdapter reads it. nullable()
                // maps a JSON null to a null meta.
                2 -> meta = IdAndMetaAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return ConditionalFragment2(
            name = name!!,
            count = count,
            meta = meta,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ConditionalFragment2) {
        write(writer, customScalarAdapters, value)
    }

    fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ConditionalFragment2) {
        writer.name(StringTable.decryptString(StringPool.lookup(19347)))
        StringAdapter.toJson(writer, customScalarAdapters, value.name)
        writer.name(StringTable.decryptString(""))
        NullableIntAdapter.toJson(writer, customScalarAdapters, value.count)
        writer.name(StringTable.decryptString(""))
        // A null meta is still written, as JSON null under its key, rather than omitted.
        IdAndMetaAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.meta)
    }

    init {
        StringTable.seed = 5252
    }

    private val RESPONSE_NAMES = listOf(
        StringTable.decryptString(StringPool.lookup(19347)),
        StringTable.decryptString(""),
        StringTable.decryptString(""),
    )
    const val VERSION = 8
}
