/*
 * Wraps one required nested object under a single key and hands its contents to NamedRefAdapter in
 * both directions.
 */
package app.graphql.adapters

import app.graphql3.DataObject
import app.graphql3.DataWrapper3
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

object DataWrapperAdapter : Adapter<DataWrapper3> {
    init {
        e7.KgE = 5252
    }

    private val names = listOf(e7.vfJ(""))

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DataWrapper3 {
        var dataObject: DataObject? = null
        while (true) {
            when (reader.selectName(names)) {
                // obj(true) buffers the nested object in memory before NamedRefAdapter reads it,
                // which adapters that rewind need.
                0 -> dataObject = NamedRefAdapter.obj(true).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // If the key never appeared, the !! throws NullPointerException rather than a descriptive
        // error.
        return DataWrapper3(dataObject!!)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DataWrapper3) {
        writer.name(e7.vfJ(""))
        NamedRefAdapter.obj(true).toJson(writer, customScalarAdapters, value.dataObject)
    }
}
