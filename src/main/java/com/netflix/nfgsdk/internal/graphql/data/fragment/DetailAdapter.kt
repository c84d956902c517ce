/*
 * Converts AlertFields.SecondaryAction, an object with one nullable label, to and from JSON by
 * handing that label to CaptionAdapter.
 */
package com.netflix.nfgsdk.internal.graphql.data.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import java.io.IOException

object DetailAdapter : Adapter<AlertFields.SecondaryAction> {
  private val NAMES = listOf(HeadlineAdapter.decodeString(""))

  @Throws(IOException::class)
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AlertFields.SecondaryAction {
    var label: AlertFields.SecondaryActionLabel? = null
    while (true) {
      when (reader.selectName(NAMES)) {
        // obj(true) buffers the nested object so that CaptionAdapter's rewind can read it again.
        // nullable() turns a JSON null into a null label, and an absent field also leaves label
        // null.
        0 -> label = CaptionAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return AlertFields.SecondaryAction(label)
  }

  @Throws(IOException::class)
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AlertFields.SecondaryAction) {
    writer.name(HeadlineAdapter.decodeString(""))
    // A null label is written as JSON null.
    CaptionAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.label)
  }
}
