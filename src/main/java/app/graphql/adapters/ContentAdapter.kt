/*
 * Converts Entry, which has two optional fields: a cursor read through ProxyStringAdapterE0 and an
 * attachment object read through NullableTextAdapter2. If either field is missing or null, it
 * stays null, so a read never fails for lack of a field. The object also holds a mutable `state`
 * integer that fromJson consults each time it reads an attachment.
 */
package app.graphql.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import app.graphql3.Attachment
import app.graphql3.Entry
import app.graphql.schema.ScalarValueT
import app.adapter.ProxyStringAdapterE0

object ContentAdapter : Adapter<Entry> {
  init {
    // Set before the field names below are decoded.
    IdentifiedValueAdapter.key = 5252
  }

  /**
   * Starts at 9952, which is 0x26e0; `state xor 0x26e0` is therefore 0 until something assigns a
   * different value.
   */
  var state: Int = 9952

  private val RESPONSE_NAMES = listOf(
    IdentifiedValueAdapter.decryptString(""),   IdentifiedValueAdapter.decryptString(""),
  )

  const val FIELD_COUNT: Int = 8

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Entry {
    var cursor: ScalarValueT? = null
    var attachment: Attachment? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // nullable() lets a JSON null through as a null cursor instead of passing it to
        // ProxyStringAdapterE0.
        0 -> cursor = ProxyStringAdapterE0.nullable().fromJson(reader, customScalarAdapters)
        1 -> {
          // obj(false) reads the nested object directly from the stream without buffering it
          // first, and nullable() maps a JSON null to a null attachment.
          attachment = NullableTextAdapter2.obj(false).nullable().fromJson(reader, customScalarAdapters)
          // Guard on the shared state; with its initial value this branch is never taken.
          if ((state xor 0x26e0) != 0) {
            var current: Int
            do {
              current = state
            } while (current + 39 != 68)
            while (true) {
              state = (state + current) shr 83
            }
          }
        }
        else -> break
      }
    }
    return Entry(
      cursor = cursor,
      attachment = attachment
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: Entry,
  ) {
    // Both names are always written; a null cursor or attachment is emitted as a JSON null value
    // rather than being omitted.
    writer.name(IdentifiedValueAdapter.decryptString(""))
    ProxyStringAdapterE0.nullable().toJson(writer, customScalarAdapters, value.cursor)
    writer.name(IdentifiedValueAdapter.decryptString(""))
    NullableTextAdapter2.obj(false).nullable().toJson(writer, customScalarAdapters, value.attachment)
  }
}
