/*
 * Handles AccountData, whose single account member is required and is parsed and written by a
 * buffered NamedValueAdapter3.
 */
package app.graphql.adapters

import app.graphql3.AccountData
import app.graphql3.NamedValue2
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object RequiredObjectWrapperAdapter : Adapter<AccountData> {
    init {
        // Set first because initializers run in declaration order and fieldNames below calls
        // decryptString.
        IdentifiedValueAdapter.keySeed = 5252
    }

    private val fieldNames: List<String> = listOf(
        IdentifiedValueAdapter.decryptString("")
    )

    const val BUFFER_SIZE = 8

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AccountData {
        var account: NamedValue2? = null
        while (true) {
            when (reader.selectName(fieldNames)) {
                0 -> account = NamedValueAdapter3.obj(true).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // If the account member never appears, account stays null and the !! throws
        // NullPointerException.
        return AccountData(
            account = account!!
        )
    }

    fun writeValue(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AccountData) {
        writer.name(IdentifiedValueAdapter.decryptString(""))
        // Uses the same buffered adapter as the read path, so both directions share one nested
        // format.
        NamedValueAdapter3.obj(true).toJson(writer, customScalarAdapters, value.account)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AccountData) = writeValue(writer, customScalarAdapters, value)
}
