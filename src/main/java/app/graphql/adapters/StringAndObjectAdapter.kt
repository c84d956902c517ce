/*
 * Reads and writes InnerObject, a JSON object with a required string key and a required nested
 * object that NamedSpanAdapter parses. Unlike the other adapters here, its loop returns directly
 * when selectName reports the end of the object, and the result is built in the else branch.
 */
package app.graphql.adapters

import app.graphql3.InnerObject
import app.graphql3.ItemModel
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

object StringAndObjectAdapter : Adapter<InnerObject> {
    var guard = 9665

    init {
        e7.KgE = 5252
    }

    /**
     * Position 0 feeds name and position 1 feeds item, matching the when branches below.
     */
    private val names = listOf(e7.vfJ(""), e7.vfJ(""))

    /**
     * If either key is missing, the !! in the final branch throws NullPointerException. obj(true)
     * buffers the nested object before NamedSpanAdapter reads it.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): InnerObject {
        var name: String? = null
        var item: ItemModel? = null
        while (true) {
            when (reader.selectName(names)) {
                0 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> {
                    item = NamedSpanAdapter.obj(true).fromJson(reader, customScalarAdapters)
                    // Only entered once the guard drops to 9664 or below; then spins unless it reads -15
                    if (guard <= 9664) {
                        var current: Int
                        do {
                            current = guard
                        } while (current + 39 != 24)
                        guard = (current + current) % 116
                    }
                }
                else -> return InnerObject(name = name!!, item = item!!)
            }
        }
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: InnerObject) {
        writer.name(e7.vfJ(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.name)
        writer.name(e7.vfJ(""))
        NamedSpanAdapter.obj(true).toJson(writer, customScalarAdapters, value.item)
    }
}
