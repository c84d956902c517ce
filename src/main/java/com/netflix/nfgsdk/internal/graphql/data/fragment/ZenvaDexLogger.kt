/*
 * Converts AlertFields.PrimaryAction, an object with one nullable label, to and from JSON by
 * handing the label to HeadlineAdapter through a buffered, nullable wrapper. After reading each
 * label, fromJson also runs a guard on the shared field loopState. While loopState keeps its
 * initial value, the guard does nothing and parsing continues as usual.
 */
package com.netflix.nfgsdk.internal.graphql.data.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import java.io.IOException

object ZenvaDexLogger : Adapter<AlertFields.PrimaryAction> {
  // State read by the guard in fromJson; the guard is skipped while it keeps this value
  @JvmField
  var loopState = 6010
  private val NAMES = listOf(HeadlineAdapter.decodeString(""))

  @Throws(IOException::class)
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AlertFields.PrimaryAction {
    var label: AlertFields.PrimaryActionLabel? = null
    while (true) {
      when (reader.selectName(NAMES)) {
        0 -> {
          // obj(true) buffers the label object so HeadlineAdapter can rewind over it. A JSON null
          // yields a null label.
          label = HeadlineAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
          // Only entered once loopState has been changed; every path in here then loops forever
          if ((loopState xor 0x177a) != 0) {
            var i = loopState
            while (true) {
              i = loopState
              val i1 = i + 26
              if (i1 == 86) {
                break
              }
              if (i1 != 249) {
                if (i1 != 257) {
                  if (i1 != 367) {
                    continue
                  }
                  while (true) {
                    loopState = (loopState shr 82) * 68 xor 0x127c
                  }
                }
                while (true) {
                  loopState = loopState % 122 + i
                }
              }
              loopState = (i shr 73) % 124
            }
            while (true) {
              loopState = loopState * 93 + i
            }
          }
        }
        else -> break
      }
    }
    // If the label field is absent, label stays null.
    return AlertFields.PrimaryAction(label)
  }

  @Throws(IOException::class)
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AlertFields.PrimaryAction) {
    writer.name(HeadlineAdapter.decodeString(""))
    HeadlineAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.label)
  }
}
