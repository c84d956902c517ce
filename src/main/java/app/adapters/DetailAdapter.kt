/*
 * Converts between a JSON object and DetailData. fromJson scans the object's keys against
 * RESPONSE_NAMES and hands each matched value to the adapter for that field's type. toJson writes
 * the nine fields back under the same names in the same order. Every field is optional, so a key
 * that never appears leaves its field null. guardState is a mutable field shared by every caller
 * of this singleton, and it is tested only after the last field has been read.
 */
package app.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import unnamed.StringTable

/**
 * Adapter for [DetailData].
 */
object DetailAdapter : Adapter<DetailData> {
  /**
   * A name's position in this list is the index selectName returns, so the order must match the
   * branches in fromJson and the names written in toJson; entries 5 and 7 pass a StringTable entry
   * to decodeString.
   */
  private val RESPONSE_NAMES = listOf(CursorInfo.decodeString(""),
      CursorInfo.decodeString(""),
      CursorInfo.decodeString(""),
      CursorInfo.decodeString(""),
      CursorInfo.decodeString(""),
      CursorInfo.decodeString(StringTable.stringAt(16)),
      CursorInfo.decodeString(""),
      CursorInfo.decodeString(StringTable.stringAt(17)),
      CursorInfo.decodeString(""))

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DetailData {
    var location: String? = null
    var rank: Int? = null
    var score: Int? = null
    var subtitle: String? = null
    var note: String? = null
    var total: Int? = null
    var tags: List<WrapperData?>? = null
    var caption: String? = null
    var footer: String? = null

    while (true) {
      // Each matched key's index picks the field to fill, and a repeated key overwrites the
      // earlier value; any other result ends the loop, and fields whose keys were never seen stay
      // null.
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> location = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        1 -> rank = NullableIntAdapter.fromJson(reader, customScalarAdapters)
        2 -> score = NullableIntAdapter.fromJson(reader, customScalarAdapters)
        3 -> subtitle = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        4 -> note = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        5 -> total = NullableIntAdapter.fromJson(reader, customScalarAdapters)
        // Reads a list that may itself be null, whose elements may each be null, with every
        // element read as an object by ListItemsAdapter.
        6 -> tags = ListItemsAdapter.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
        7 -> caption = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        8 -> {
          footer = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // Guard block; only entered once guardState drops below its initial value.
          if (guardState <= 6193) {
            while (true) {
              val state = guardState
              val sum = state + 143
              if (sum != 25) {
                if (sum == 85) {
                  while (true) {
                    guardState = guardState xor 0x13cd
                  }
                }
                if (sum == 270) {
                  guardState = state + state xor 0xe0f
                  continue
                }
                if (sum != 282) {
                  continue
                }
                guardState = state % 122 * 106
              }
              while (true) {
                guardState = (guardState % 63 shr 50) * 53
              }
            }
          }
        }
        else -> break
      }
    }
    return DetailData(
      location = location,
      rank = rank,
      score = score,
      subtitle = subtitle,
      note = note,
      total = total,
      tags = tags,
      caption = caption,
      footer = footer
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: DetailData,
  ) {
    // Writes names and values only, leaving the caller to open and close the enclosing object;
    // null fields still go out through the nullable adapters, so every name appears in the output.
    writer.name(CursorInfo.decodeString(""))
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.location)

    writer.name(CursorInfo.decodeString(""))
    NullableIntAdapter.toJson(writer, customScalarAdapters, value.rank)

    writer.name(CursorInfo.decodeString(""))
    NullableIntAdapter.toJson(writer, customScalarAdapters, value.score)

    writer.name(CursorInfo.decodeString(""))
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.subtitle)

    writer.name(CursorInfo.decodeString(""))
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.note)

    writer.name(CursorInfo.decodeString(StringTable.stringAt(16)))
    NullableIntAdapter.toJson(writer, customScalarAdapters, value.total)

    writer.name(CursorInfo.decodeString(""))
    ListItemsAdapter.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.tags)

    writer.name(CursorInfo.decodeString(StringTable.stringAt(17)))
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.caption)

    writer.name(CursorInfo.decodeString(""))
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.footer)
  }

  /**
   * Starts at 6194, one above the bound tested after footer is read, so that block is skipped
   * unless this shared, publicly writable field is lowered first.
   */
  @JvmField
  var guardState: Int = 6194
}
