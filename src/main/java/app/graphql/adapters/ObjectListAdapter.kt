/*
 * Maps an InfoList to and from one optional JSON field that holds a list of BooleanHolder objects.
 * The adapter chain obj().nullable().list().nullable() is built the same way for reading and
 * writing. Because of that chain, both the list itself and each of its elements may be null.
 */
package app.graphql.adapters

import app.graphql3.BooleanHolder
import app.graphql3.InfoList
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object ObjectListAdapter : Adapter<InfoList> {
    // Configures e7 before NAMES is built
    init {
        e7.KgE = 5252
    }

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): InfoList {
        // Stays null when the field is absent, and InfoList is built with that null, so no error
        // is raised.
        var info: List<BooleanHolder?>? = null
        while (true) {
            when (reader.selectName(NAMES)) {
                0 -> {
                    // For example, an array holding one object followed by a null decodes to a
                    // two-element list whose second entry is null.
                    info = BooleanHolderAdapter.obj().nullable().list().nullable()
                        .fromJson(reader, customScalarAdapters)
                }
                else -> break
            }
        }
        return InfoList(
            infos = info
        )
    }

    override fun toJson(
        writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: InfoList
    ) {
        writer.name(e7.vfJ(""))
        BooleanHolderAdapter.obj().nullable().list().nullable()
            .toJson(writer, customScalarAdapters, value.infos)
    }

    private val NAMES = listOf(
        e7.vfJ("")
    )
}
