/*
 * Maps InfoLeaderboard to and from JSON. It reads the typename, rewinds the reader, and fills
 * entryList through NamedRefAdapter3 only when the possibleTypes condition holds for that typename
 * and the request variables. On output, the typename comes first and entryList's fields, when
 * present, follow in the same object.
 */
package app.graphql.adapters

import app.graphql3.InfoEntryList
import app.graphql3.InfoLeaderboard
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.possibleTypes

internal object NamedNodeAdapter : Adapter<InfoLeaderboard> {
  init {
    decryptionKey = 5252
  }

  private val FIELD_NAMES = listOf(
  decryptString("")
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      InfoLeaderboard {
    // entryList remains null for a non-matching typename, which gives an InfoLeaderboard with only
    // __typename set.
    var entryList: InfoEntryList? = null
    var __typename: String? = null
    while (true) {
      when (reader.selectName(FIELD_NAMES)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Parsing stops with IllegalStateException when no typename was found.
    check(__typename !== null) {
      decryptString("")
    }
    // The rewind lets NamedRefAdapter3 read the object from its first field, including fields the
    // typename loop skipped.
    reader.rewind()
    if (possibleTypes(decryptString("")).evaluate(
        customScalarAdapters.variables(), __typename)) {
      entryList = NamedRefAdapter3.instance.fromJson(reader, customScalarAdapters)
    }
    return InfoLeaderboard(
      __typename = __typename!!,
      entryList = entryList,
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: InfoLeaderboard,
  ) {
    // There are no braces here; the enclosing writer context owns the object.
    writer.name(decryptString(""))
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    if (value.entryList != null) {
      NamedRefAdapter3.instance.toJson(writer, customScalarAdapters, value.entryList)
    }
  }

  public const val VERSION: Int = 8
}
