/*
 * Reads and writes ConditionalFragment6 as a single required string field with no typename; the
 * field name is decrypted once at object initialization, after the shared decryptor key is set.
 */
package app.graphql.adapters

import app.graphql3.ConditionalFragment6
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object NameOnlyAdapter : Adapter<ConditionalFragment6> {
    init {
        // key the string decryptor before the field names are decoded
        StringDecryptor.key = 5252
    }

    val VERSION = 8

    private val FIELD_NAMES = listOf(
        StringDecryptor.decryptString(""),
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ConditionalFragment6 {
        var text: String? = null
        // Only index 0 is handled; any other selectName result ends the loop.
        while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                0 -> text = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // Throws NullPointerException if the field was absent, and smart-casts text to String for
        // the constructor below.
        text!!

        return ConditionalFragment6(
            text = text
        )
    }

    /**
     * Writes the name/value pair without object delimiters, which the caller supplies.
     */
    fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ConditionalFragment6) {
        writer.name(StringDecryptor.decryptString(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.text)
    }

    override fun toJson(writer: JsonWriter, adapters: CustomScalarAdapters, value: ConditionalFragment6) {
        write(writer, adapters, value)
    }
}
