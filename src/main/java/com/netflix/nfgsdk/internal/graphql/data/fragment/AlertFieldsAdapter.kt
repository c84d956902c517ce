/*
 * Converts the alert data between Apollo JSON and AlertFields in both directions. fromJson matches
 * each incoming name against RESPONSE_NAMES and passes the value to the adapter for that slot,
 * leaving fields it never sees null. writeAlertFields writes the five names in the same order,
 * each followed by its value, so the two directions line up by index.
 */
package com.netflix.nfgsdk.internal.graphql.data.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import unnamed.StringTable

public object AlertFieldsAdapter : Adapter<AlertFields> {
  /**
   * List position is the contract with fromJson: 0 feeds title, 1 message, 2 alertType, 3
   * primaryAction and 4 secondaryAction.
   */
  private val RESPONSE_NAMES: List<String> = listOf(
      StringDecoder.decode(StringTable.lookup(17222)),
      StringDecoder.decode(""),
      StringDecoder.decode(""),
      StringDecoder.decode(""),
      StringDecoder.decode("")
  )

  public const val STRUCTURE_VERSION: Int = 8

  public override fun fromJson(
    reader: JsonReader,
    customScalarAdapters: CustomScalarAdapters,
  ): AlertFields {
    var title: AlertFields.Header? = null
    var message: AlertFields.Title? = null
    var alertType: String? = null
    var primaryAction: AlertFields.PrimaryAction? = null
    var secondaryAction: AlertFields.SecondaryAction? = null
    // Keeps reading while selectName returns a known index; any other result ends the loop, and
    // the result is built from whatever was read.
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // The text blocks use obj(true), Apollo's buffered object reading, while the two actions
        // use obj(); nullable() maps a JSON null to a null property.
        0 -> title = FooterAdapter.obj(true).nullable().fromJson(reader,
            customScalarAdapters)
        1 -> message = SubheadlineAdapter.obj(true).nullable().fromJson(reader,
            customScalarAdapters)
        2 -> alertType = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        3 -> primaryAction =
            ZenvaDexLogger.obj().nullable().fromJson(reader, customScalarAdapters)
        4 -> secondaryAction =
            DetailAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return AlertFields(
      title = title,
      message = message,
      alertType = alertType,
      primaryAction = primaryAction,
      secondaryAction = secondaryAction
    )
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: AlertFields,
  ) {
    writeAlertFields(writer, customScalarAdapters, value)
  }

  /**
   * Writes only the name and value pairs; beginning and ending the enclosing JSON object is left
   * to the caller.
   */
  public fun writeAlertFields(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: AlertFields,
  ) {
    // This first name must equal RESPONSE_NAMES[0], and each later name the matching entry, or
    // fromJson cannot read back what is written here.
    writer.name(StringDecoder.decode(StringTable.lookup(17222)))
    FooterAdapter.obj(true).nullable().toJson(writer, customScalarAdapters,
        value.title)

    writer.name(StringDecoder.decode(""))
    SubheadlineAdapter.obj(true).nullable().toJson(writer, customScalarAdapters,
        value.message)

    writer.name(StringDecoder.decode(""))
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.alertType)

    writer.name(StringDecoder.decode(""))
    ZenvaDexLogger.obj().nullable().toJson(writer, customScalarAdapters,
        value.primaryAction)

    writer.name(StringDecoder.decode(""))
    DetailAdapter.obj().nullable().toJson(writer, customScalarAdapters,
        value.secondaryAction)
  }
}
