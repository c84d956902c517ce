/*
 * Converts Bundle2 to and from a JSON object with three nested objects: profile, account and an
 * optional link. Each one is handed to its own adapter wrapped with obj(), which opens and closes
 * the nested object around that adapter's fields. Fields may arrive in any order, and names not in
 * RESPONSE_NAMES are skipped. Profile and account must be present, while a missing or null link
 * stays null.
 */
package app.graphql.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import app.graphql3.Account
import app.graphql3.Bundle2
import app.graphql3.Link
import app.graphql3.ProfileRef

object CardAdapter : Adapter<Bundle2> {
  init {
    // Set before the field names below are decoded.
    IdentifiedValueAdapter.key = 5252
  }

  private val RESPONSE_NAMES = listOf(
    IdentifiedValueAdapter.decryptString(""),   IdentifiedValueAdapter.decryptString(""),   IdentifiedValueAdapter.decryptString(""),
  )

  const val FIELD_COUNT: Int = 8

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Bundle2 {
    var profile: ProfileRef? = null
    var account: Account? = null
    var link: Link? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> profile = StringValueAdapter2.obj().fromJson(reader,
            customScalarAdapters)
        1 -> account = StringWrapperAdapter2.obj().fromJson(reader,
            customScalarAdapters)
        // Only this field is wrapped in nullable(), so a JSON null here yields null instead of
        // being passed to the object adapter.
        2 -> link = StringWrapperAdapter.obj().nullable().fromJson(reader,
            customScalarAdapters)
        else -> break
      }
    }
    // If profile or account never appeared, the `!!` throws NullPointerException here, after the
    // whole object has been read.
    return Bundle2( profile = profile!!,
    account = account!!,
    link = link)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: Bundle2,
  ) {
    // Names are written in the same order as RESPONSE_NAMES; the enclosing object is opened by the
    // caller, not by this method.
    writer.name(IdentifiedValueAdapter.decryptString(""))
    StringValueAdapter2.obj().toJson(writer, customScalarAdapters, value.profile)
    writer.name(IdentifiedValueAdapter.decryptString(""))
    StringWrapperAdapter2.obj().toJson(writer, customScalarAdapters, value.account)
    writer.name(IdentifiedValueAdapter.decryptString(""))
    StringWrapperAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.link)
  }
}
