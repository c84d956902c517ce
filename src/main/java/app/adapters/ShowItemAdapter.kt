/*
 * Parses a FeatureConfigurations object whose inline parts depend on the runtime typename.
 * fromJson first scans for the typename. For each of two type conditions it rewinds and, if the
 * typename satisfies that condition, parses the whole object with SettingsAdapter or
 * ShowDetailsAdapter. A part whose condition fails stays null. write emits the typename and then
 * whichever parts are present.
 */
package app.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.possibleTypes

object ShowItemAdapter : Adapter<FeatureConfigurations> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FeatureConfigurations {
    var typename: String? = null
    while(true) {
      when (reader.selectName(FIELD_NAMES)) {
        0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    check(typename != null) {
      CursorInfo.decodeString("").toString()
    }

    // The typename scan consumed fields, so the reader must return to the object's start before a
    // fragment adapter reads it.
    reader.rewind()

    var onUPIHandleConfiguration:HandleSpec?
    onUPIHandleConfiguration = if (possibleTypes(CursorInfo.decodeString("")).evaluate(customScalarAdapters.variables(), typename)) {
      SettingsAdapter.fromJson(reader, customScalarAdapters)
    } else {
      null
    }

    // Rewinding again lets ShowDetailsAdapter read from the start even after SettingsAdapter
    // consumed the object.
    reader.rewind()

    var onFeatureConfigurationUnavailable:Reason? = null

    onFeatureConfigurationUnavailable = if(possibleTypes(CursorInfo.decodeString("")).evaluate(customScalarAdapters.variables(), typename)) {
      ShowDetailsAdapter.fromJson(reader, customScalarAdapters)
    } else {
      null
    }

    // Both parts are non-null when the typename satisfies both conditions, and both are null when
    // it satisfies neither.
    return FeatureConfigurations(
      __typename = typename,
      onUPIHandleConfiguration = onUPIHandleConfiguration,
      onFeatureConfigurationUnavailable = onFeatureConfigurationUnavailable
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
      value: FeatureConfigurations) {
    write(writer, customScalarAdapters, value)
  }

  fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: FeatureConfigurations) {
    writer.name(CursorInfo.decodeString(""))
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

    // A null part writes nothing, so the output holds only the typename plus the fields of each
    // present part.
    value.onUPIHandleConfiguration?.let {
      SettingsAdapter.write(writer, customScalarAdapters, it)
    }

    value.onFeatureConfigurationUnavailable?.let {
      ShowDetailsAdapter.toJson(writer, customScalarAdapters, it)
    }
  }

  private val FIELD_NAMES = listOf(CursorInfo.decodeString(""))
}
