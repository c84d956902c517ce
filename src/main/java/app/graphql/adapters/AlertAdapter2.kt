/*
 * Reads and writes AlertWrapper in two passes over one JSON object. The first pass scans only for
 * the type name, then the reader is rewound and AlertFieldsAdapter reads the same object again for
 * the fragment's fields. Writing mirrors this: the type name goes first, then the fragment adapter
 * adds its fields into the same open object.
 */
package app.graphql.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql3.AlertWrapper

object AlertAdapter2 : Adapter<AlertWrapper> {
  /**
   * Declared ahead of RESPONSE_NAMES so it runs first during object initialisation; moving it
   * below would build the names with whatever key another adapter left behind.
   */
  init {
    // Set before the field names below are decoded.
    IdentifiedValueAdapter.key = 5252
  }

  private val RESPONSE_NAMES = listOf(
    IdentifiedValueAdapter.decryptString(""),
  )

  const val FIELD_COUNT: Int = 8

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      AlertWrapper {
    var __typename: String? = null
    while (true) {
      // selectName gives the index of the next listed name and skips unlisted ones, so only the
      // type name is kept here; its -1 at the end of the object leaves the loop.
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    check(__typename  != null) {
        IdentifiedValueAdapter.decryptString("")
      }
    // Rewinding is required because the loop above has already consumed the object, and
    // AlertFieldsAdapter must see it from the start.
    reader.rewind()
    val alertFields = com.netflix.nfgsdk.internal.graphql.data.fragment.AlertFieldsAdapter.fromJson(reader,
        customScalarAdapters)
    return AlertWrapper(
      __typename = __typename,
      alertFields = alertFields
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: AlertWrapper,
  ) {
    writer.name(IdentifiedValueAdapter.decryptString(""))
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    com.netflix.nfgsdk.internal.graphql.data.fragment.AlertFieldsAdapter.toJson(writer,
        customScalarAdapters, value.alertFields)
  }
}
