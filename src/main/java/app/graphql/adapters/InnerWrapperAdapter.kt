/*
 * Converts InnerWrapper to and from a JSON object holding a single nested object, delegating that
 * value to NamedEntityAdapter in its obj(true) form. fromJson keeps the one field until the object
 * ends; toJson writes it back under a key from StringTable, whose key the init block sets before
 * FIELD_NAMES is built.
 */
package app.graphql.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import app.graphql3.Inner2
import app.graphql3.InnerWrapper

/** Adapter for [InnerWrapper]. */
internal object InnerWrapperAdapter : Adapter<InnerWrapper> {
    const val VERSION = 8

    // Set before any StringTable lookup in this adapter.
    init {
        StringTable.key = 5252
    }

    private val FIELD_NAMES: List<String> = listOf(
        /*0*/ StringTable.decryptString("")
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): InnerWrapper {
        var inner: Inner2? = null

        while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                // A missing key or JSON null leaves inner null; obj(true) is the buffered form, so
                // the nested object is read whole before NamedEntityAdapter sees it.
                0 -> inner = NamedEntityAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
                else -> return InnerWrapper(
                    inner = inner,
                )
            }
        }
    }

    /**
     * The caller opens and closes the enclosing object; only the single pair is written here.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: InnerWrapper) {
        writer.name(StringTable.decryptString(""))
        NamedEntityAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.inner)
    }
}
