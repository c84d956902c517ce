/*
 * Reads PageFragmentData in two passes over one JSON object. The typename string is collected
 * first; then the reader is rewound and SixFieldAdapter parses the same object into the second
 * constructor argument. Writing emits the typename field and lets SixFieldAdapter append its
 * fields to that same object.
 */
package app.graphql.adapters

import app.adapters.SixFieldAdapter
import app.graphql3.PageFragmentData
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object StringRecordAdapter : Adapter<PageFragmentData> {
    // set before the names below are decoded
    init {
        IdentifiedValueAdapter.stringKey = 5252
    }

    private val NAMES: List<String> =
        listOf(IdentifiedValueAdapter.decryptString(""))
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): PageFragmentData {
        var typename0: String? = null
        while (true) {
            when (reader.selectName(NAMES)) {
                0 -> typename0 = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Without a typename the read fails with IllegalStateException, so SixFieldAdapter only
        // ever sees objects that carried one.
        if (typename0 == null) throw IllegalStateException(IdentifiedValueAdapter.decryptString("").toString())
        // Rewinding returns to the start of the object, so SixFieldAdapter can match its own
        // names, including any that the loop above already passed.
        reader.rewind()
        val sixField1 = SixFieldAdapter.fromJson(reader, customScalarAdapters)
        return PageFragmentData(typename0, sixField1)
    }

    fun writeValue(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: PageFragmentData
    ) {
        writer.name(IdentifiedValueAdapter.decryptString(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.typename)
        // This call has no preceding writer.name, so its output goes straight into this object
        // rather than under a field of its own.
        SixFieldAdapter.toJson(writer, customScalarAdapters, value.pinotDefaultGamesSdkPageFragment)
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: PageFragmentData
    ) = writeValue(writer, customScalarAdapters, value)
}
