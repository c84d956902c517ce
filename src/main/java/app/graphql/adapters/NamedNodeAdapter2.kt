/*
 * Maps a JSON object to FragmentDataTwo and back: a required string name and an optional alert
 * parsed by AlertItemAdapter inside a buffered object wrapper. Keys are matched by their index in
 * NAMES, and toJson writes the two fields in that same order.
 */
package app.graphql.adapters

import app.graphql3.AlertItem
import app.graphql3.FragmentDataTwo
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

/**
 * Adapter for FragmentDataTwo type
 */
object NamedNodeAdapter2 : Adapter<FragmentDataTwo> {
    /**
     * Initializers run top to bottom, so the key is assigned before NAMES is built.
     */
    init {
        // Must be set before the field names below are decoded
        StringTable.key = 5252
    }

    private val NAMES = listOf(StringTable.decryptString(""), StringTable.decryptString(""))

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FragmentDataTwo {
        var name: String? = null
        var alert: AlertItem? = null

        // selectName gives the index of the next matching key; any other result ends the loop,
        // leaving unseen fields null.
        while (true) {
            when (reader.selectName(NAMES)) {
                0 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> alert = AlertItemAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // If the name key never appeared, name is still null and !! throws NullPointerException; a
        // missing alert simply stays null.
        return FragmentDataTwo(
            name = name!!,
            alert = alert
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: FragmentDataTwo) {
        writer.name(StringTable.decryptString(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.name)
        writer.name(StringTable.decryptString(""))
        AlertItemAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.alert)
    }
}
