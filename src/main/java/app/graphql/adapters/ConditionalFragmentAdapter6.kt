/*
 * Reads a polymorphic JSON object into ConditionalFragment4. It first takes a required string key,
 * then rewinds and parses the same object with NamedRefAdapter2, but only when that string passes
 * a possible-types check. Writing mirrors this and adds the fragment's fields only when a fragment
 * is present.
 */
package app.graphql.adapters

import app.graphql3.ConditionalFragment4
import app.graphql3.FragmentModel
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.possibleTypes

object ConditionalFragmentAdapter6 : Adapter<ConditionalFragment4> {
    init {
        e7.KgE = 5252
    }

    private val names = listOf(e7.vfJ(""))

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ConditionalFragment4 {
        var id: String? = null
        var fragment: FragmentModel? = null
        while (true) {
            when (reader.selectName(names)) {
                0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // A missing key fails here, before any fragment parsing starts.
        if (id == null) {
            throw IllegalStateException(e7.vfJ(""))
        }
        reader.rewind()
        // The check compares id against a fixed set of type names. When it fails, fragment stays
        // null and no error is raised.
        if (possibleTypes(e7.vfJ("")).evaluate(customScalarAdapters.variables(), id)) {
            fragment = NamedRefAdapter2.fromJson(reader, customScalarAdapters)
        }
        return ConditionalFragment4(id = id, fragment = fragment)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ConditionalFragment4) {
        writer.name(e7.vfJ(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.id)
        if (value.fragment != null) {
            NamedRefAdapter2.toJson(writer, customScalarAdapters, value.fragment)
        }
    }
}
