/*
 * Maps an ObjectListWrapper to and from one required JSON field that holds a non-null list of
 * non-null TypedValue2 objects. Each element passes through TypedValueAdapter wrapped by
 * obj(true), which buffers the element's object before handing it over. With the object buffered,
 * that adapter can rewind within it.
 */
package app.graphql.adapters

import app.graphql3.TypedValue2
import app.graphql3.ObjectListWrapper
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj

object ObjectListWrapperAdapter : Adapter<ObjectListWrapper> {
    // Configures e7 before NAMES is built
    init {
        e7.KgE = 5252
    }

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ObjectListWrapper {
        var info: List<TypedValue2>? = null
        while (true) {
            when (reader.selectName(NAMES)) {
                0 -> {
                    info = TypedValueAdapter.obj(true).list()
                        .fromJson(reader, customScalarAdapters)
                }
                else -> break
            }
        }
        // A missing field throws NullPointerException at !!, while an empty JSON array yields an
        // empty list.
        return ObjectListWrapper(
            info = info!!
        )
    }

    override fun toJson(
        writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ObjectListWrapper
    ) {
        writer.name(e7.vfJ(""))
        TypedValueAdapter.obj(true).list()
            .toJson(writer, customScalarAdapters, value.info)
    }

    private val NAMES = listOf(
        e7.vfJ("")
    )
}
