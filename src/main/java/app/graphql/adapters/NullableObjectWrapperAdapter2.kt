/*
 * Maps a single optional object field onto NullableObjectWrapper2 and delegates the inner object
 * to AlertAdapter, wrapped with obj(true) and nullable(). No typename is read, and this adapter
 * never rewinds.
 */
package app.graphql.adapters

import app.graphql3.AlertModel
import app.graphql3.NullableObjectWrapper2
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

internal object NullableObjectWrapperAdapter2 : Adapter<NullableObjectWrapper2> {
  init {
    decryptionKey = 5252
  }

  private val FIELD_NAMES = listOf(
  decryptString("")
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      NullableObjectWrapper2 {
    var alert: AlertModel? = null
    while (true) {
      when (reader.selectName(FIELD_NAMES)) {
        // nullable() turns a JSON null into a null alert. obj(true) opens, buffers and closes the
        // nested object around AlertAdapter.
        0 -> alert = AlertAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // If the field never appears, alert stays null, just as with an explicit JSON null.
    return NullableObjectWrapper2(
      alert = alert,
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: NullableObjectWrapper2,
  ) {
    writer.name(decryptString(""))
    // A null alert is written as JSON null, so the field name is always emitted.
    AlertAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.alert)
  }

  public const val VERSION: Int = 8
}
