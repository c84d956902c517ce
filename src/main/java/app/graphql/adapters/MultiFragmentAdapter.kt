/*
 * Decodes and encodes NgpProgressResult, which carries a typename plus up to three optional
 * fragments. fromJson reads the typename, then handles each fragment in turn: it rewinds the
 * reader and, if the typename matches that fragment's possible types, parses the same object with
 * the matching adapter. write emits the typename, then the fields of each non-null fragment in the
 * same order.
 */
package app.graphql.adapters

import app.graphql3.NgpProgressResult
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.possibleTypes

object MultiFragmentAdapter : Adapter<NgpProgressResult> {
    init {
        // key the string decryptor before the field names are decoded
        StringDecryptor.key = 5252
    }

    val VERSION = 8

    private val FIELD_NAMES = listOf(
        StringDecryptor.decryptString(""),
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): NgpProgressResult {
        var typename: String? = null
        while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // Throws IllegalStateException when the typename is absent, because every type condition
        // below is evaluated against it.
        check(typename != null) { StringDecryptor.decryptString("") }

        // Each fragment adapter consumes the object, so a rewind must come before every
        // conditional parse, not just the first.
        reader.rewind()
        // A false condition leaves the slot null; the three conditions are checked independently,
        // so more than one slot can be filled if several match.
        val wrapperFragment = if (possibleTypes(StringDecryptor.decryptString("")).evaluate(customScalarAdapters.variables(), typename)) {
            WrapperAdapter4.fromJson(reader, customScalarAdapters)
        } else {
            null
        }

        reader.rewind()
        val stringPairFragment = if (possibleTypes(StringDecryptor.decryptString("")).evaluate(customScalarAdapters.variables(), typename)) {
            StringPairAdapter4.fromJson(reader, customScalarAdapters)
        } else {
            null
        }

        reader.rewind()
        val optionalNameFragment = if (possibleTypes(StringDecryptor.decryptString("")).evaluate(customScalarAdapters.variables(), typename)) {
            OptionalNameAdapter.fromJson(reader, customScalarAdapters)
        } else {
            null
        }

        return NgpProgressResult(
            __typename = typename,
            onNGPProgress_SlotConflictError = wrapperFragment,
            onNGPProgress_DeleteSlotSuccess = stringPairFragment,
            onNGPProgress_ValidationError = optionalNameFragment
        )
    }

    /**
     * Emits only field entries without object delimiters: the typename first, then each present
     * fragment in declaration order.
     */
    fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: NgpProgressResult) {
        writer.name(StringDecryptor.decryptString(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

        // write all fragments
        value.onNGPProgress_SlotConflictError?.let {
            WrapperAdapter4.write(writer, customScalarAdapters, it)
        }
        value.onNGPProgress_DeleteSlotSuccess?.let {
            StringPairAdapter4.toJson(writer, customScalarAdapters, it)
        }
        value.onNGPProgress_ValidationError?.let {
            OptionalNameAdapter.toJson(writer, customScalarAdapters, it)
        }

    }

    override fun toJson(writer: JsonWriter, adapters: CustomScalarAdapters, value: NgpProgressResult) {
        write(writer, adapters, value)
    }
}
