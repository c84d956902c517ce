/*
 * Converts between JSON and ConditionalAdapter, an object with one required string field named by
 * FIELD_NAMES. fromJson reads that string on index 0 and stops on any other selectName result.
 * write emits the field name and then the string. The object-level attempts counter is checked
 * each time the field is read.
 */
package app.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object TitleAdapter : Adapter<ConditionalAdapter> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ConditionalAdapter {
    var condition: String? = null
    while(true) {
      when (reader.selectName(FIELD_NAMES)) {
        0 -> {
          // If the field appears more than once, each occurrence overwrites condition, so the last
          // value read wins.
          condition = StringAdapter.fromJson(reader, customScalarAdapters)
          // Only runs when attempts no longer holds its initial value
          if ((attempts xor 0x2231) != 0) {
            var current = attempts
            while (true) {
              current = attempts
              val probe = current + 26
              if (probe == 72) {
                break
              }
              if (probe != 157) {
                continue
              }
              attempts = current xor 0x861
            }
            attempts = (current shr 95) % 81
          }
        }
        else -> break
      }
    }

    // A missing field leaves condition null, and the !! then throws NullPointerException instead
    // of building the object.
    return ConditionalAdapter(
      condition = condition!!
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
      value: ConditionalAdapter) {
    write(writer, customScalarAdapters, value)
  }

  fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ConditionalAdapter) {
    writer.name(CursorInfo.decodeString(""))
    StringAdapter.toJson(writer, customScalarAdapters, value.condition)
  }

  private val FIELD_NAMES = listOf(CursorInfo.decodeString(""))

  @JvmField
  var attempts: Int = 8753
}
