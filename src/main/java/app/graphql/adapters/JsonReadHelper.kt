package app.graphql.adapters

import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader

/** Reads the raw value of an enum at the reader's position. */
object JsonReadHelper {
    @JvmStatic
    fun readRawValue(reader: JsonReader, readerName: String, customScalarAdapters: CustomScalarAdapters, adaptersName: String): String =
        StringReaderHelper.readString(reader, readerName, customScalarAdapters, adaptersName)
}
