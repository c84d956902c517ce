/*
 * Converts a ValueModel, a typename plus up to three optional fragment parts, to and from Apollo
 * JSON. fromJson reads the typename first. For each part it then rewinds the reader and parses the
 * whole object again with that part's adapter, but only if the typename meets the part's type
 * condition. writeValue writes the typename, then lets each non-null part write its fields into
 * the same object.
 */
package app.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.possibleTypes

object ParentAdapter : Adapter<ValueModel> {
  private val fieldNames = listOf(StringDecoder.decodeString(""))

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      ValueModel {
    var typename: String? = null
    while(true) {
      when (reader.selectName(fieldNames)) {
        0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // The typename decides which parts are read, so decoding cannot go on without it.
    if (typename == null) {
      throw IllegalStateException(StringDecoder.decodeString("").toString())
    }
    reader.rewind()
    // possibleTypes(...).evaluate is true only when typename is one of the listed types; otherwise
    // stats stays null and nothing is read for it.
    val stats = if(possibleTypes(
          StringDecoder.decodeString("")).evaluate(
          customScalarAdapters.variables(), typename)) {
        StringIntPairAdapter.fromJson(reader, customScalarAdapters)
    } else {
      null
    }
    reader.rewind()
    val status = if(possibleTypes(
          StringDecoder.decodeString("")).evaluate(
          customScalarAdapters.variables(), typename)) {
            SingleValueAdapter.fromJson(reader, customScalarAdapters)
    } else {
      null
    }
    reader.rewind()
    val description = if(possibleTypes(
          StringDecoder.decodeString("")).evaluate(
          customScalarAdapters.variables(), typename)) {
            TitleAdapter.fromJson(reader, customScalarAdapters)
    } else {
      null
    }
    return ValueModel(typename, stats, status, description)
  }

  fun writeValue(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: ValueModel
  ) {
    writer.name(StringDecoder.decodeString(""))
    StringAdapter.toJson(writer, customScalarAdapters, value.typename)
    // A null part writes nothing, which matches fromJson leaving a part null when its type
    // condition fails.
    value.stats?.let { StringIntPairAdapter.toJson(writer, customScalarAdapters, it) }
    value.status?.let { SingleValueAdapter.toJson(writer, customScalarAdapters, it) }
    value.description?.let { TitleAdapter.write(writer, customScalarAdapters, it) }
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: ValueModel
  ) {
    writeValue(writer, customScalarAdapters, value)
  }
}
