/*
 * Converts a PackageId fragment between JSON and its Kotlin form from two fields of the current
 * object: a required id and an optional package name. fromJson reads them in any order, and toJson
 * writes the id first, then the package name, which may be written as null.
 */
package app.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/** Reads and writes the [PackageId] fragment fields of an object (ResultAdapter3's cover image). */
object ImageFragmentAdapter : Adapter<PackageId> {
  private val FIELD_NAMES = listOf(StringDecoder.decodeString(""), StringDecoder.decodeString(""))

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PackageId {
    var id: String? = null
    var packageName: String? = null
    while (true) {
      when (reader.selectName(FIELD_NAMES)) {
        0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> packageName = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Only the id is enforced: a missing id throws IllegalStateException, while a missing package
    // name stays null.
    return PackageId(
      id = checkNotNull(id) { StringDecoder.decodeString("") },
      packageName = packageName
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PackageId) {
    writer.name(StringDecoder.decodeString(""))
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name(StringDecoder.decodeString(""))
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.packageName)
  }
}
