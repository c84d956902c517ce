/*
 * Reads and writes NamedFragmentData2. fromJson takes the required typename field, then rewinds
 * and lets MetricsAdapter read the same object into the fragment. toJson writes the typename under
 * its name and then lets MetricsAdapter write on the same writer, with no field name of its own.
 */
package app.adapters

import app.adapters.StringDecoder.decodeString
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object NamedFragmentAdapter : Adapter<NamedFragmentData2> {

    private val RESPONSE_NAMES: List<String> = listOf(
        decodeString("")
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): NamedFragmentData2 {
        var typename: String? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // A missing typename stops decoding with IllegalStateException before the fragment is
        // read.
        check(typename != null) {
            decodeString("")
        }

        // The fragment is read from the same object again
        reader.rewind()
        // No possibleTypes test guards this call, so the fragment is read for every typename, and
        // the rewind above makes it start from the object's first field.
        val fragment = MetricsAdapter.fromJson(reader, customScalarAdapters)

        return NamedFragmentData2(
            typename = typename,
            fragment = fragment
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: NamedFragmentData2) {
        writer.name(decodeString(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.typename)
        MetricsAdapter.toJson(writer, customScalarAdapters, value.fragment)
    }
}
