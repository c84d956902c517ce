/*
 * Reads and writes ContainerDetail as one required string field whose name is looked up in
 * StringTable and then decrypted.
 */
package app.graphql.adapters

import app.graphql3.ContainerDetail
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import unnamed.StringTable

object SingleStringAdapter : Adapter<ContainerDetail> {
    init {
        // key the string decryptor before the field names are decoded
        StringDecryptor.key = 5252
    }

    val VERSION = 8

    /**
     * The name is resolved here once, at initialization; write repeats the same lookup and
     * decryption on every call, so both places must use the same table index.
     */
    private val FIELD_NAMES = listOf(
        StringDecryptor.decryptString(StringTable.lookup(19350))
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ContainerDetail {
        var text: String? = null
        while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                0 -> text = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // text!! throws NullPointerException when the field was absent, since ContainerDetail
        // needs a non-null value.
        return ContainerDetail(
            text = text!!
        )
    }

    /**
     * Emits the field without object delimiters, leaving those to the caller.
     */
    fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ContainerDetail) {
        writer.name(StringDecryptor.decryptString(StringTable.lookup(19350)))
        StringAdapter.toJson(writer, customScalarAdapters, value.text)
    }

    override fun toJson(writer: JsonWriter, adapters: CustomScalarAdapters, value: ContainerDetail) {
        write(writer, adapters, value)
    }
}
