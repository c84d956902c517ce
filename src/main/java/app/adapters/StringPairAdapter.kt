/*
 * Converts a PackageEntry to and from JSON as a required typename string and an optional package
 * name. Both are picked by index in NAMES on read and written back in the same order.
 */
package app.adapters

import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public object StringPairAdapter : com.apollographql.apollo3.api.Adapter<PackageEntry> {
  private val NAMES: List<String> = listOf(StringDecoder.decodeString(""), StringDecoder.decodeString(""))

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PackageEntry {
    var typename: String? = null
    var packageName: String? = null
    while (true) {
      // Index 0 is the typename and 1 the package name; any other result ends the loop, and a
      // repeated key keeps the last value.
      when (reader.selectName(NAMES)) {
        0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> packageName = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Forces class initialisation of PackageEntry.
    PackageEntry.Companion
    // A missing typename throws NullPointerException at the !!, while a missing or null package
    // name stays null.
    return PackageEntry(
      __typename = typename!!,
      packageName = packageName
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: PackageEntry) {
    writer.name(StringDecoder.decodeString(""))
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    writer.name(StringDecoder.decodeString(""))
    // NullableStringAdapter writes a JSON null for a null package name, and the name is written
    // first in every case, so the field is always present in output.
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.packageName)
  }

  public fun write(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: PackageEntry,
  ): Unit {
    writer.name(StringDecoder.decodeString(""))
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    writer.name(StringDecoder.decodeString(""))
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.packageName)
  }
}
