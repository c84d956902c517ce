/*
 * Decodes and encodes one polymorphic read-receipt result. fromJson first scans the object for its
 * typename. It then rewinds the reader, and each of three fragment adapters reads the same object
 * again if the typename passes that fragment's possible-types check. The reader must be able to
 * replay the object, and ReadReceiptResultsAdapter gives it that through the buffered obj(true)
 * wrapper. toJson writes the typename and then the fields of every non-null part into that one
 * object.
 */
package app.graphql.adapters

import app.graphql3.ReadReceiptResult
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.possibleTypes

/** Adapter of [ReadReceiptResult]: reads the type name, then the part that type carries. */
object ReadReceiptResultAdapter : Adapter<ReadReceiptResult> {
    private val RESPONSE_NAMES: List<String> = listOf(StringTable.decryptString(""))

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ReadReceiptResult {
        var typename: String? = null
        while (true) {
            // Only one name is looked up, so selectName gives 0 for the typename field, and any
            // other result ends the loop.
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // If the response has no typename, this throws IllegalStateException before any part is
        // read.
        val __typename = checkNotNull(typename) { StringTable.decryptString("") }
        // The scan above used up the object, so each rewind sets the reader back to its start
        // before a fragment reads it.
        reader.rewind()
        val success = if (possibleTypes(StringTable.decryptString("")).evaluate(customScalarAdapters.variables(), __typename)) {
            ValueTripleAdapter.fromJson(reader, customScalarAdapters)
        } else {
            null
        }
        reader.rewind()
        val error = if (possibleTypes(StringTable.decryptString("")).evaluate(customScalarAdapters.variables(), __typename)) {
            OptionalStringPairAdapter.fromJson(reader, customScalarAdapters)
        } else {
            null
        }
        reader.rewind()
        val failure = if (possibleTypes(StringTable.decryptString("")).evaluate(customScalarAdapters.variables(), __typename)) {
            NameNullablePairAdapter.fromJson(reader, customScalarAdapters)
        } else {
            null
        }
        // Each part stays null unless its type check accepted the typename.
        return ReadReceiptResult(__typename, success, error, failure)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ReadReceiptResult) {
        writer.name(StringTable.decryptString(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        // A null part is skipped, so its fields are left out of the object rather than written as
        // null.
        if (value.success != null) {
            ValueTripleAdapter.toJson(writer, customScalarAdapters, value.success)
        }
        if (value.error != null) {
            OptionalStringPairAdapter.toJson(writer, customScalarAdapters, value.error)
        }
        if (value.failure != null) {
            NameNullablePairAdapter.toJson(writer, customScalarAdapters, value.failure)
        }
    }
}
