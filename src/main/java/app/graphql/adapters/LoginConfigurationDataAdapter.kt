/*
 * Converts the login-configuration query's Data between JSON and objects, using two nullable
 * fields: one object read and written by MultiFieldObjectAdapter and one list of objects read and
 * written by TripleRecordAdapter. The init block sets the shared StringTable.key before
 * RESPONSE_NAMES is built, since Kotlin runs an object's initializers in textual order. fromJson
 * collects the fields in any order, while toJson writes field 0 and then field 1.
 */
package app.graphql.adapters

import app.graphql3.LoginData
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.netflix.nfgsdk.internal.graphql.data.NgpLoginConfigurationQuery.Data

public object LoginConfigurationDataAdapter : Adapter<Data> {
  init {
    StringTable.key = 5252
  }

  private val RESPONSE_NAMES: List<String> = listOf(
    StringTable.decode(""),
    StringTable.decode("")
  )

  public const val SLOT_COUNT: Int = 8

  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      Data {
    var loginConfigurationField: LoginData? = null
    var countriesField: List<app.graphql3.Country>? = null
    while (true) {
      // selectName gives the index of the next listed name, and any result other than 0 or 1 ends
      // the loop. A field seen twice keeps its last value.
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> loginConfigurationField = MultiFieldObjectAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
        1 -> countriesField = TripleRecordAdapter.obj().list().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Either field may be absent or JSON null, and it then stays null in Data.
    return Data(
      ngpLoginConfiguration = loginConfigurationField,
        countries = countriesField
      )
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: Data
  ) {
    // toJson writes only the fields; the enclosing object is opened and closed by the caller, and
    // each name is decoded again on every call.
    writer.name(StringTable.decode(""))
    MultiFieldObjectAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.ngpLoginConfiguration)
    writer.name(StringTable.decode(""))
    TripleRecordAdapter.obj().list().nullable().toJson(writer, customScalarAdapters, value.countries)
  }
}
