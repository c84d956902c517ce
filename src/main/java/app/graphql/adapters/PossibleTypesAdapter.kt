/*
 * Converts a PossibleTypesValue that carries a required type-name string and two optional nested
 * parts. fromJson reads the string first, then, for each part, rewinds to the start of the object
 * and reads it only when its possible-types check accepts that string. The two checks are
 * independent, so none, one or both parts can be filled. toJson writes the string, then the fields
 * of whichever parts are set into the same object.
 */
package app.graphql.adapters

import app.graphql3.AccountData
import app.graphql3.FragmentValue
import app.graphql3.PossibleTypesValue
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.possibleTypes

internal object PossibleTypesAdapter : Adapter<PossibleTypesValue> {
    init {
        IdentifiedValueAdapter.state = 5252
    }

    private val FIELD_NAMES =
        listOf(
            IdentifiedValueAdapter.decryptString(""),
        )

    @Suppress("UNUSED_VARIABLE", "UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PossibleTypesValue {
        var typeName: String? = null
        var account: AccountData? = null
        var fragment: FragmentValue? = null

        loop@ while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                0 -> typeName = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> {
                    break@loop
                }
            }
        }
        // The later checks need this string, so its absence fails with IllegalStateException.
        if (typeName == null) {
            throw IllegalStateException(IdentifiedValueAdapter.decryptString(""))
        }

        // Rewinds so RequiredObjectWrapperAdapter sees the whole object, including fields the loop
        // skipped.
        reader.rewind()
        if (possibleTypes(IdentifiedValueAdapter.decryptString("")).evaluate(customScalarAdapters.variables(), typeName)) {
            account = RequiredObjectWrapperAdapter.fromJson(reader, customScalarAdapters)
        }

        // The first nested read may have moved the reader forward, so it is rewound again before
        // ValueRefAdapter reads.
        reader.rewind()
        if (possibleTypes(IdentifiedValueAdapter.decryptString("")).evaluate(customScalarAdapters.variables(), typeName)) {
            fragment = ValueRefAdapter.fromJson(reader, customScalarAdapters)
        }

        return PossibleTypesValue(
            typeName = typeName,
            account = account,
            fragment = fragment,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: PossibleTypesValue,
    ) {
        writer.name(IdentifiedValueAdapter.decryptString(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.typeName)
        value.account?.let { RequiredObjectWrapperAdapter.toJson(writer, customScalarAdapters, it) }

        // Both parts write into the same object without names of their own.
        value.fragment?.let { ValueRefAdapter.toJson(writer, customScalarAdapters, it) }
    }
}
