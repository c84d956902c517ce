/*
 * Reads and writes ConditionalInner from two named fields: a required string and an optional
 * nested object handled by NamedObjectAdapter. Reading fills whichever fields appear, in any
 * order. Writing always emits both names and writes JSON null when the nested object is absent.
 */
package app.graphql.adapters

import app.graphql3.ConditionalInner
import app.graphql3.LegacyEntriesAfterNode
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import unnamed.StringTable

/**
 * Adapter for [ConditionalInner].
 */
public object LabeledRefAdapter : Adapter<ConditionalInner> {
  init {
    decryptionKey = 5252
  }

  private val FIELD_NAMES = listOf(decryptString(StringTable.lookup(19347)), decryptString(""))
  const val SIZE = 8

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      ConditionalInner {
    var name: String? = null
    var com: LegacyEntriesAfterNode? = null

    while (true) {
      when (reader.selectName(FIELD_NAMES)) {
        0 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
        // obj(true) buffers the nested object before NamedObjectAdapter reads it, so that adapter
        // can rewind inside it. nullable() turns a JSON null into a null value.
        1 -> com =
            NamedObjectAdapter.obj(true).nullable().fromJson(reader,
            customScalarAdapters)
        else -> break
      }
    }

    // A missing string field throws NullPointerException here rather than IllegalStateException.
    return ConditionalInner(
      name = name!!,
      legacy = com,
    )
  }

  fun writeValue(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: ConditionalInner,
  ) {
    writer.name(decryptString(StringTable.lookup(19347)))
    StringAdapter.toJson(writer, customScalarAdapters, value.name)

    writer.name(decryptString(""))
    // The nested object is written through the same buffered, nullable wrapper used for reading.
    NamedObjectAdapter.obj(true).nullable().toJson(writer,
        customScalarAdapters, value.legacy)

  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: ConditionalInner,
  ) {
    writeValue(writer, customScalarAdapters, value)
  }
}
