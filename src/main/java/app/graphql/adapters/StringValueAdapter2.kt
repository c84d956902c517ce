/*
 * Converts ProfileRef to and from a JSON object that holds one required string key.
 */
package app.graphql.adapters

import app.graphql3.ProfileRef
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object StringValueAdapter2 : Adapter<ProfileRef> {
    init {
        e7.KgE = 5252
    }

    private val names = listOf(e7.vfJ(""))

    /**
     * The loop skips unknown keys and stops when selectName returns -1. If the key was absent,
     * id!! throws NullPointerException instead of building a ProfileRef with a missing id.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProfileRef {
        var id: String? = null
        while (true) {
            when (reader.selectName(names)) {
                0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return ProfileRef(id = id!!)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProfileRef) {
        writer.name(e7.vfJ(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
}
