/*
 * Reads and writes OptionalItem, which has one optional field whose value is an EnumValueSetKo
 * converted by KoScalarAdapter. Unlike the object-valued adapters beside it, this value is not
 * wrapped with obj(), so KoScalarAdapter handles the JSON value directly. nullable() maps JSON
 * null to a null item and back. StringTable.key is set in init before the field name is decoded.
 */
package app.graphql.adapters

import app.graphql.schema.EnumValueSetKo
import app.adapter.KoScalarAdapter
import app.graphql3.OptionalItem
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable

public object OptionalItemAdapter2 : Adapter<OptionalItem> {
  init {
    StringTable.key = 5252
  }

  private val RESPONSE_NAMES: List<String> = listOf(
    StringTable.decode("")
  )

  public const val SLOT_COUNT: Int = 8

  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      OptionalItem {
    var item: EnumValueSetKo? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> item = KoScalarAdapter.nullable().fromJson(reader,
          customScalarAdapters)
        else -> break
      }
    }
    // item is null when the field is missing or JSON null.
    return OptionalItem(
      item = item
      )
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: OptionalItem
  ) {
    writer.name(StringTable.decode(""))
    // When value.item is null, nullable() writes JSON null instead of calling KoScalarAdapter.
    KoScalarAdapter.nullable().toJson(writer,
        customScalarAdapters, value.item)
  }
}
