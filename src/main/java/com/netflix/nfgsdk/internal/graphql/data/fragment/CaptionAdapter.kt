/*
 * Converts an AlertFields.SecondaryActionLabel to and from JSON in two passes. fromJson reads the
 * type name from the one entry in NAMES, then rewinds and passes the same object to
 * StringPairAdapter2 for the localized string fields. toJson writes the type name and lets
 * StringPairAdapter2 add its fields to that same object.
 */
package com.netflix.nfgsdk.internal.graphql.data.fragment

import app.adapters.StringPairAdapter2
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import java.io.IOException

object CaptionAdapter : Adapter<AlertFields.SecondaryActionLabel> {
  private val NAMES = listOf(HeadlineAdapter.decodeString(""))

  @Throws(IOException::class)
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AlertFields.SecondaryActionLabel {
    var typename: String? = null
    // Reads fields only while selectName matches index 0. Any other result ends the scan, and the
    // second pass picks up the remaining fields.
    while (true) {
      when (reader.selectName(NAMES)) {
        0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // A missing type name throws IllegalStateException here, before any rewind.
    checkNotNull(typename) { HeadlineAdapter.decodeString("") }
    reader.rewind()
    val resultLocalizedStringFields = StringPairAdapter2.fromJson(reader, customScalarAdapters)
    return AlertFields.SecondaryActionLabel(typename, resultLocalizedStringFields)
  }

  @Throws(IOException::class)
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AlertFields.SecondaryActionLabel) {
    writer.name(HeadlineAdapter.decodeString(""))
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    StringPairAdapter2.toJson(writer, customScalarAdapters, value.localizedStringFields)
  }
}
