/*
 * Builds the exception for a write-only input adapter that is asked to read. Every function here
 * ends in unsupportedRead, which returns an IllegalStateException rather than throwing it, so the
 * caller must throw the result itself.
 */
package app.graphql.adapters

import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader

/**
 * Errors of the input-object adapters, which only write: reading one from a response is a misuse.
 */
object AdapterErrors {
    /**
     * Only message goes into the exception; the reader, the adapters and the two name strings
     * don't change what is built.
     */
    @JvmStatic
    fun unsupportedRead(reader: JsonReader, message: String, customScalarAdapters: CustomScalarAdapters, readerName: String, adaptersName: String): Throwable =
        IllegalStateException(message)

    /**
     * This and the four functions below pass their arguments unchanged to unsupportedRead, so all
     * of them give the same kind of exception for the same message.
     */
    @JvmStatic
    fun unsupported(reader: JsonReader, message: String, customScalarAdapters: CustomScalarAdapters, readerName: String, adaptersName: String): Throwable =
        unsupportedRead(reader, message, customScalarAdapters, readerName, adaptersName)

    @JvmStatic
    fun notSupported(reader: JsonReader, message: String, customScalarAdapters: CustomScalarAdapters, readerName: String, adaptersName: String): Throwable =
        unsupportedRead(reader, message, customScalarAdapters, readerName, adaptersName)

    @JvmStatic
    fun fail(reader: JsonReader, message: String, customScalarAdapters: CustomScalarAdapters, readerName: String, adaptersName: String): Throwable =
        unsupportedRead(reader, message, customScalarAdapters, readerName, adaptersName)

    @JvmStatic
    fun error(reader: JsonReader, message: String, customScalarAdapters: CustomScalarAdapters, readerName: String, adaptersName: String): Throwable =
        unsupportedRead(reader, message, customScalarAdapters, readerName, adaptersName)

    @JvmStatic
    fun createError(reader: JsonReader, message: String, customScalarAdapters: CustomScalarAdapters, readerName: String, adaptersName: String): Throwable =
        unsupportedRead(reader, message, customScalarAdapters, readerName, adaptersName)
}
