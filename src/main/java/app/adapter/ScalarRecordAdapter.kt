/*
 * Writes a TripleValueHolder as three named fields into a JSON object the caller has already
 * opened: name and tag as strings, count as an int. The read direction is not supported and always
 * throws.
 */
package app.adapter

import app.graphql.schema.TripleValueHolder
import app.graphql.adapters.AdapterErrors
import unnamed.StringTable
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

class ScalarRecordAdapter: Adapter<TripleValueHolder> {

  companion object {
    @JvmField
    val ADAPTER = ScalarRecordAdapter()
  }

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TripleValueHolder {
    throw AdapterErrors.unsupportedRead(
        reader,
        StringDecoder.decode(""),
        customScalarAdapters,
        StringDecoder.decode(""),
        StringDecoder.decode("")
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: TripleValueHolder) {
    // The pairs go out in a fixed order: name, then count, then tag. Each name() call is followed
    // at once by the matching scalar adapter, which keeps every key next to its value in the
    // output.
    writer.name(StringDecoder.decode(""))
    StringAdapter.toJson(writer, customScalarAdapters, value.name)

    writer.name(StringDecoder.decode(StringTable.lookup(17303)))
    IntAdapter.toJson(writer, customScalarAdapters, value.count)

    writer.name(StringDecoder.decode(""))
    StringAdapter.toJson(writer, customScalarAdapters, value.tag)

  }
}
