/*
 * Converts AlertFields.PrimaryActionLabel to and from JSON with the same read-type-then-rewind
 * pattern as the other label adapters. It also holds decodeString, which every adapter in this
 * package calls to produce its field names and error messages. The key table that decodeString
 * reads is a shared mutable field, filled on the first call and reused after that.
 */
package com.netflix.nfgsdk.internal.graphql.data.fragment

import app.adapters.StringPairAdapter2
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import java.io.IOException

object HeadlineAdapter : Adapter<AlertFields.PrimaryActionLabel> {
  // Key table for decodeString, built on first use
  @JvmField
  var keyTable: CharArray? = null
  private val NAMES = listOf(decodeString(""))

  @Throws(IOException::class)
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AlertFields.PrimaryActionLabel {
    var __typename: String? = null
    while (true) {
      when (reader.selectName(NAMES)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // An absent type name throws IllegalStateException and stops parsing.
    checkNotNull(__typename) { decodeString("") }
    // The rewind requires a reader that can return to the start of the object, as the buffered
    // obj(true) wrappers in the callers provide.
    reader.rewind()
    val resultLocalizedStringFields = StringPairAdapter2.fromJson(reader, customScalarAdapters)
    return AlertFields.PrimaryActionLabel(__typename = __typename, localizedStringFields = resultLocalizedStringFields)
  }

  @Throws(IOException::class)
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AlertFields.PrimaryActionLabel) {
    writer.name(decodeString(""))
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    StringPairAdapter2.toJson(writer, customScalarAdapters, value.localizedStringFields)
  }

  // XORs each char with the key table entry at the same index
  @JvmStatic
  fun decodeString(input: String): String {
    if (keyTable == null) {
      keyTable = CharArray(0x7fff)
      var seed = 3
      for (i in 0 until 0x7fff) {
        // Each entry comes from the previous seed and its index. The seed stays small, so the sum
        // never overflows, and the remainder keeps every entry in 0..62.
        seed = (seed + (seed xor i) + 0x6a) % 0x3f
        keyTable!![i] = seed.toChar()
      }
    }
    val decoded = CharArray(input.length)
    val chars = input.toCharArray()
    for (j in decoded.indices) {
      // decoded starts zero-filled, so each output char is the input char XORed with the table
      // entry at that index. Any input longer than 32767 chars would index past the table and
      // throw ArrayIndexOutOfBoundsException.
      decoded[j] = (decoded[j].code + (chars[j].code xor keyTable!![j].code)).toChar()
    }
    return String(decoded)
  }
}
