/*
 * Converts a HandleSpec to and from JSON with four fields: optional minimum and maximum lengths,
 * an optional pattern, and a required flag. fromJson collects the fields in any order by their
 * index in NAMES. toJson and write emit them in the same fixed order and have identical bodies.
 */
package app.adapters

import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public object SettingsAdapter : com.apollographql.apollo3.api.Adapter<HandleSpec> {
  private val NAMES: List<String> = listOf(StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""))

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): HandleSpec {
    var handleMinLength: Int? = null
    var handleMaxLength: Int? = null
    var handlePattern: String? = null
    var handleRequired: Boolean? = null
    while (true) {
      // Fields may arrive in any order. A repeated key replaces the earlier value, and a result
      // outside 0 to 3 ends the scan.
      when (reader.selectName(NAMES)) {
        // The nullable adapters accept JSON null as well as an absent key, and both leave the
        // length null.
        0 -> handleMinLength = NullableIntAdapter.fromJson(reader, customScalarAdapters)
        1 -> handleMaxLength = NullableIntAdapter.fromJson(reader, customScalarAdapters)
        2 -> handlePattern = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        // Unlike the three fields above, BooleanAdapter has no null case.
        3 -> handleRequired = BooleanAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Forces class initialisation of HandleSpec.
    HandleSpec.Companion
    // An absent flag makes handleRequired!! throw NullPointerException, so the flag is the only
    // field a response must carry.
    return HandleSpec(
      handleMinLength = handleMinLength,
      handleMaxLength = handleMaxLength,
      handlePattern = handlePattern,
      isHandleRequired = handleRequired!!
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: HandleSpec) {
    writer.name(StringDecoder.decodeString(""))
    NullableIntAdapter.toJson(writer, customScalarAdapters, value.handleMinLength)
    writer.name(StringDecoder.decodeString(""))
    NullableIntAdapter.toJson(writer, customScalarAdapters, value.handleMaxLength)
    writer.name(StringDecoder.decodeString(""))
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.handlePattern)
    writer.name(StringDecoder.decodeString(""))
    // The property isHandleRequired is written under the fourth decoded name, which matches index
    // 3 on read.
    BooleanAdapter.toJson(writer, customScalarAdapters, value.isHandleRequired)
  }

  public fun write(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: HandleSpec,
  ): Unit {
    writer.name(StringDecoder.decodeString(""))
    NullableIntAdapter.toJson(writer, customScalarAdapters, value.handleMinLength)
    writer.name(StringDecoder.decodeString(""))
    NullableIntAdapter.toJson(writer, customScalarAdapters, value.handleMaxLength)
    writer.name(StringDecoder.decodeString(""))
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.handlePattern)
    writer.name(StringDecoder.decodeString(""))
    BooleanAdapter.toJson(writer, customScalarAdapters, value.isHandleRequired)
  }
}
