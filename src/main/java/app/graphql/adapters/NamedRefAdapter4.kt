/*
 * Maps a JSON object with a required string and an optional nested object to FragmentDataFour and
 * back. The nested object goes through AlertAdapter2 under obj(true), the buffered wrapper that
 * reads the whole object into memory so the inner adapter may rewind over it. The nullable wrapper
 * lets a JSON null pass through as null.
 */
package app.graphql.adapters

import app.graphql3.AlertWrapper
import app.graphql3.FragmentDataFour
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object NamedRefAdapter4: Adapter<FragmentDataFour> {
  init {
    StringTable.seed = 5252
  }

  private val RESPONSE_NAMES = listOf(
    StringTable.decryptString(""),
    StringTable.decryptString(""),
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FragmentDataFour {
    var _name: String? = null
    var _alert: AlertWrapper? = null

    loop@while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> _alert = AlertAdapter2.obj(true).nullable().fromJson(reader, customScalarAdapters)
        else -> break@loop
      }
    }
    // Only the name is required: a missing name throws NullPointerException at the !!, while a
    // missing nested object just leaves alert null.
    return FragmentDataFour(
      name = _name!!,
      alert = _alert
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: FragmentDataFour) {
    writer.name(StringTable.decryptString(""))
    StringAdapter.toJson(writer, customScalarAdapters, value.name)

    writer.name(StringTable.decryptString(""))
    AlertAdapter2.obj(true).nullable().toJson(writer, customScalarAdapters, value.alert)
  }
}
