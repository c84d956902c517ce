/*
 * Converts one JSON object to and from AlertModel in two passes over the same object. The first
 * pass reads a required string key, and the second passes the object to AlertFieldsAdapter, which
 * fills the fragment fields. Parsing needs a reader that can rewind, because both passes read the
 * same keys.
 */
package app.graphql.adapters

import app.graphql3.AlertModel
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.netflix.nfgsdk.internal.graphql.data.fragment.AlertFieldsAdapter

object AlertAdapter : Adapter<AlertModel> {
    init {
        e7.KgE = 5252
    }

    private val names = listOf(e7.vfJ(""))

    /**
     * selectName skips keys it does not recognize and returns -1 at the end of the object, which
     * ends the loop.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AlertModel {
        var label: String? = null
        while (true) {
            when (reader.selectName(names)) {
                0 -> label = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        if (label == null) {
            throw IllegalStateException(e7.vfJ(""))
        }
        // Without this rewind, AlertFieldsAdapter would start at the end of the object and find no
        // keys.
        reader.rewind()
        val fields = AlertFieldsAdapter.fromJson(reader, customScalarAdapters)
        return AlertModel(label = label, fields = fields)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AlertModel) {
        writer.name(e7.vfJ(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.label)
        AlertFieldsAdapter.writeAlertFields(writer, customScalarAdapters, value.fields)
    }
}
