/*
 * Converts an OptionalObjectHolder to and from JSON; the holder carries one nullable
 * FragmentedData read under a single field name. Reading loops over the object's names and passes
 * the matching field's value to FragmentedItemAdapter behind obj(true) and nullable(). Writing
 * emits that one name and then uses the same wrapped adapter.
 */
package app.graphql.adapters

import app.graphql3.FragmentedData
import app.graphql3.OptionalObjectHolder
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object OptionalObjectAdapter3 : Adapter<OptionalObjectHolder> {
    init {
        e7.KgE = 5252
    }

    private val FIELD_NAMES = listOf(e7.vfJ(""))

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OptionalObjectHolder {
        var optionalObject: FragmentedData? = null

        loop@ while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                // Buffering through obj(true) lets FragmentedItemAdapter rewind inside the nested
                // object, and nullable() maps a JSON null to a null optionalObject.
                0 -> optionalObject = FragmentedItemAdapter.obj(true).nullable()
                    .fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }

        // If the field never appears, optionalObject stays null, so a missing field and an
        // explicit null produce the same holder.
        return OptionalObjectHolder(optionalObject)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OptionalObjectHolder) {
        writer.name(e7.vfJ(""))
        FragmentedItemAdapter.obj(true).nullable()
            .toJson(writer, customScalarAdapters, value.optionalObject)
    }
}
