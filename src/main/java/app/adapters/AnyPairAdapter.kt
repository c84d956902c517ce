/*
 * Converts an UnlockRecord to and from a two-field JSON object, reading both values as untyped
 * JSON through Apollo's Any adapters. fromJson loops over names until selectName returns an index
 * other than 0 or 1, then builds the record. toJson writes the same two names in the same order as
 * fieldNames.
 */
package app.adapters

import app.adapters.StringDecoder.decodeString
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableAnyAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

// The first property is required, the second may be null.
object AnyPairAdapter : Adapter<UnlockRecord> {
  private val fieldNames = listOf(decodeString(""), decodeString(""))
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UnlockRecord {
    // Both start as null so that a key that never appears can be detected after the loop.
    var unlockedAt: kotlin.Any? = null
    var markedReadAt: kotlin.Any? = null
    while (true) {
      when (reader.selectName(fieldNames)) {
        0 -> unlockedAt = AnyAdapter.fromJson(reader, customScalarAdapters)
        1 -> markedReadAt = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // unlockedAt!! throws a NullPointerException when the first field never arrived; markedReadAt
    // stays null if it is absent or explicitly null.
    return UnlockRecord(
      unlockedAt = unlockedAt!!,
      markedReadAt = markedReadAt,
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: UnlockRecord,
  ) {
    // The names are written in fieldNames index order, 0 and then 1, so output read back by
    // fromJson fills the same properties.
    writer.name(decodeString(""))
    AnyAdapter.toJson(writer, customScalarAdapters, value.unlockedAt)
    writer.name(decodeString(""))
    NullableAnyAdapter.toJson(writer, customScalarAdapters, value.markedReadAt)
  }
}
