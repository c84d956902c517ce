/*
 * Reads a polymorphic object in two passes: first only the type name, then, after rewinding, the
 * whole object again through StringOptionalNodeAdapter when the type name satisfies the
 * possibleTypes condition. The result pairs the type name with that optional fragment. toJson
 * writes the type name and, when present, the fragment's fields into the same object.
 */
package app.graphql.adapters

import app.graphql3.ItemFragment
import app.graphql3.PlayerEntryConnection
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.possibleTypes

object ResultItemAdapter: Adapter<PlayerEntryConnection> {
  init {
    StringTable.seed = 5252
  }

  private val RESPONSE_NAMES = listOf(
    StringTable.decryptString(""),
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PlayerEntryConnection {
    var _typeName: String? = null

    loop@while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> _typeName = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break@loop
      }
    }
    // A missing type name fails here with IllegalStateException, whose message is built only when
    // the check fails.
    checkNotNull(_typeName) {
      StringTable.decryptString("").toString()
    }
    // Returns the reader to the start of the object so the fragment adapter sees every field,
    // including those skipped in the first pass.
    reader.rewind()
    var _fragment: ItemFragment? = null
    if (possibleTypes(StringTable.decryptString("")).evaluate(customScalarAdapters.variables(), _typeName)) {
      _fragment = StringOptionalNodeAdapter.fromJson(reader, customScalarAdapters)
    }
    return PlayerEntryConnection(
      typeName = _typeName,
      fragment = _fragment
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PlayerEntryConnection) {
    writer.name(StringTable.decryptString(""))
    StringAdapter.toJson(writer, customScalarAdapters, value.typeName)
    if (value.fragment != null) {
      StringOptionalNodeAdapter.toJson(writer, customScalarAdapters, value.fragment)
    }
  }
}
