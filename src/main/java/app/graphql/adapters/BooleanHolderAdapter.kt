/*
 * Converts a BooleanHolder to and from one nullable boolean field of the current JSON object,
 * matched by a decoded name. fromJson expects the reader to be inside the object already, and
 * writeValue writes only the name/value pair, so the caller opens and closes the object.
 */
package app.graphql.adapters

import app.graphql3.BooleanHolder
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object BooleanHolderAdapter : Adapter<BooleanHolder> {
    // set before the names below are decoded
    init {
        IdentifiedValueAdapter.stringKey = 5252
    }

    private val NAMES: List<String> =
        listOf(IdentifiedValueAdapter.decryptString(""))
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): BooleanHolder {
        // A field missing from the input leaves flag0 null, and BooleanHolder receives that null
        // unchanged.
        var flag0: Boolean? = null
        while (true) {
            when (reader.selectName(NAMES)) {
                0 -> flag0 = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return BooleanHolder(flag0)
    }

    fun writeValue(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: BooleanHolder
    ) {
        writer.name(IdentifiedValueAdapter.decryptString(""))
        NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.flag)
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: BooleanHolder
    ) = writeValue(writer, customScalarAdapters, value)
}
