/*
 * Converts an AlertItem to and from GraphQL response JSON. fromJson reads the top-level name
 * field, rewinds the reader and passes the same object to AlertFieldsAdapter, so the object's
 * fields are read twice: once here and once by the fragment adapter. write emits the name and then
 * lets AlertFieldsAdapter.writeAlertFields add its own fields to the same open object.
 */
package app.graphql.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.netflix.nfgsdk.internal.graphql.data.fragment.AlertFieldsAdapter
import app.graphql3.AlertItem

object AlertItemAdapter : Adapter<AlertItem> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AlertItem {
        var name: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // A missing name field throws IllegalStateException through error() before any fragment
        // parsing starts.
        val fromJsonParentName = name ?: error(StringTable.decryptString(""))
        reader.rewind()
        val alertFields = AlertFieldsAdapter.fromJson(reader, customScalarAdapters)
        return AlertItem(
            name = fromJsonParentName,
            alertFields = alertFields,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AlertItem) {
        write(writer, customScalarAdapters, value)
    }

    fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AlertItem) {
        writer.name(StringTable.decryptString(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.name)
        AlertFieldsAdapter.writeAlertFields(writer, customScalarAdapters, value.alertFields)
    }

    /**
     * Kotlin runs this block before the RESPONSE_NAMES initializer below because it comes first in
     * the object body, so the seed is assigned before the list is built.
     */
    init {
        StringTable.seed = 5252
    }

    private val RESPONSE_NAMES = listOf(StringTable.decryptString(""))
    const val VERSION = 8
}
