/*
 * Decodes and encodes the mutation's data: one optional field that holds a list of read-receipt
 * results.
 */
package app.graphql.adapters

import app.graphql3.ReadReceiptMutation
import app.graphql3.ReadReceiptResult
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

/** Response adapter of [ReadReceiptMutation]: the list of read-receipt results. */
object ReadReceiptResultsAdapter : Adapter<ReadReceiptMutation.Data> {
    private val RESPONSE_NAMES: List<String> = listOf(StringTable.decryptString(""))

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ReadReceiptMutation.Data {
        var results: List<ReadReceiptResult>? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // obj(true) buffers each list element so that ReadReceiptResultAdapter can rewind
                // over it, and nullable() turns a JSON null into a null list.
                0 -> results = ReadReceiptResultAdapter.obj(true).list().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // If the field never appears, results stays null and nothing fails.
        return ReadReceiptMutation.Data(results = results)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ReadReceiptMutation.Data) {
        // The field is always written, and it is written as null when results is null.
        writer.name(StringTable.decryptString(""))
        ReadReceiptResultAdapter.obj(true).list().nullable().toJson(writer, customScalarAdapters, value.results)
    }
}
