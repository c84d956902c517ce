/*
 * Reads and writes NamedOptionalRef as a JSON object with a required string field and an optional
 * object field handled by TitleAdapter. fromJson collects both fields in any order and then builds
 * the value, while toJson writes the string field first. The shared StringTable.key is set in init
 * before RESPONSE_NAMES is decoded.
 */
package app.graphql.adapters

import app.graphql3.NamedOptionalRef
import app.graphql3.UrlHolder
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import unnamed.ResourceLookup

public object NamedOptionalRefAdapter : Adapter<NamedOptionalRef> {
  init {
    StringTable.key = 5252
  }

  private val RESPONSE_NAMES: List<String> = listOf(
    StringTable.decode(ResourceLookup.string(19354)),
    StringTable.decode("")
  )

  public const val SLOT_COUNT: Int = 8

  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      NamedOptionalRef {
    var name: String? = null
    var holder: UrlHolder? = null
    while (true) {
      // A repeated field overwrites the earlier value, and any result other than 0 or 1 ends the
      // scan.
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> holder = TitleAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // If the string field was never read, name!! throws a NullPointerException; holder simply
    // stays null when its field is missing.
    return NamedOptionalRef(
      name = name!!,
      holder = holder
      )
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: NamedOptionalRef
  ) {
    // The name written here comes from the same ResourceLookup entry as RESPONSE_NAMES[0], so
    // fromJson can read the output back.
    writer.name(StringTable.decode(ResourceLookup.string(19354)))
    StringAdapter.toJson(writer, customScalarAdapters, value.name)
    writer.name(StringTable.decode(""))
    TitleAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.holder)
  }
}
