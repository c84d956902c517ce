/*
 * Maps a JSON object holding one optional nested object to NullableObjectWrapper.
 * DualFragmentAdapter handles the inner contents when they are present.
 */
package app.graphql.adapters

import app.graphql3.DualFragment
import app.graphql3.NullableObjectWrapper
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object NullableObjectWrapperAdapter : Adapter<NullableObjectWrapper> {
    init {
        e7.KgE = 5252
    }

    private val names = listOf(e7.vfJ(""))

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): NullableObjectWrapper {
        var dualFragment: DualFragment? = null
        while (true) {
            when (reader.selectName(names)) {
                // nullable() turns a JSON null into a null field without calling the inner
                // adapter, and obj(true) buffers a non-null object so DualFragmentAdapter can
                // rewind it. A missing key also leaves the field null.
                0 -> dualFragment = DualFragmentAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return NullableObjectWrapper(dualFragment)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: NullableObjectWrapper) {
        writer.name(e7.vfJ(""))
        DualFragmentAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.dualFragment)
    }
}
