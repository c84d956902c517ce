/*
 * Parses a TypedSelection: a typename plus three optional parts, each read by its own adapter only
 * when the typename passes that part's possible-types check. After the typename scan, the reader
 * is rewound before each of the three checks, so OptionalObjectAdapter4, WrappedObjectAdapter and
 * OptionalTextAdapter each read the whole object from its start. Parts whose check fails stay
 * null. toJson writes only the non-null parts after the typename, in the same order.
 */
package app.graphql.adapters

import app.graphql3.TypedSelection
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.possibleTypes

object TypedSelectionAdapter : Adapter<TypedSelection> {
    init {
        e7.KgE = 5252
    }

    private val FIELD_NAMES = listOf(e7.vfJ(""))

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TypedSelection {
        var typename: String? = null

        // The scan reads only index 0 of FIELD_NAMES, and the loop ends on any other selectName
        // result.
        loop@ while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }

        val __typename = checkNotNull(typename) { e7.vfJ("") }
        // Each rewind here and below undoes the position left by the previous read. Without it,
        // the next adapter would start reading from wherever the previous one stopped.
        reader.rewind()
        // evaluate receives the operation's variables and the typename. For example, a typename
        // outside the listed types gives false, so fieldFragment stays null and no adapter reads
        // from the reader.
        val fieldFragment = if (
            possibleTypes(e7.vfJ("")).evaluate(
                customScalarAdapters.variables(),
                __typename
            )
        ) {
            OptionalObjectAdapter4.fromJson(reader, customScalarAdapters)
        } else {
            null
        }

        reader.rewind()
        val wrappedObject = if (
            possibleTypes(e7.vfJ("")).evaluate(
                customScalarAdapters.variables(),
                __typename
            )
        ) {
            WrappedObjectAdapter.fromJson(reader, customScalarAdapters)
        } else {
            null
        }    

        reader.rewind()  
        val optionalText = if (
            possibleTypes(e7.vfJ("")).evaluate(
                customScalarAdapters.variables(),
                __typename
            )
        ) {
            OptionalTextAdapter.fromJson(reader, customScalarAdapters)
        } else {
            null
        }       

        return TypedSelection(__typename, fieldFragment, wrappedObject, optionalText)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: TypedSelection) {
        writer.name(e7.vfJ(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.typename)

        // Null parts are skipped, so the written object carries fields only for the parts that
        // fromJson accepted.
        if (value.fieldFragment != null) {
            OptionalObjectAdapter4.toJson(writer, customScalarAdapters, value.fieldFragment)
        }

        if (value.wrappedObject != null) {
            WrappedObjectAdapter.toJson(writer, customScalarAdapters, value.wrappedObject)
        }

        if (value.optionalText != null) {
            OptionalTextAdapter.toJson(writer, customScalarAdapters, value.optionalText)
        }
    }
}
