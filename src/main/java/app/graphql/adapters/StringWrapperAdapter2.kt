/*
 * Maps a JSON object with one string field to Account and back, with no typename or fragment
 * handling.
 */
package app.graphql.adapters

import app.graphql3.Account
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

internal object StringWrapperAdapter2 : Adapter<Account> {
  init {
    decryptionKey = 5252
  }

  private val FIELD_NAMES = listOf(
  decryptString("")
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Account {
    var id: String? = null
    // The loop stops at the first name other than index 0 or at the end of the object.
    while (true) {
      when (reader.selectName(FIELD_NAMES)) {
        0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // A missing field leaves id null, so !! throws NullPointerException.
    return Account(
      id = id!!,
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: Account,
  ) {
    writer.name(decryptString(""))
    // Only the name and value are written; the enclosing braces come from the caller.
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
  }

  public const val VERSION: Int = 8
}
