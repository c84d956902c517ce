/*
 * Converts a TypedValue2 that pairs a typename string with a branch value parsed by
 * TypeBranchAdapter. fromJson reads the typename first and requires it to be present. It then
 * rewinds, so TypeBranchAdapter parses the same object from its start. toJson writes the typename
 * and then the branch's fields without opening a nested object. Loading the object resets
 * IdentifiedValueAdapter.scrambleState to 5252.
 */
package app.graphql.adapters

import app.adapters.TypeBranchAdapter
import app.graphql3.TypedValue2
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object TypedValueAdapter : Adapter<TypedValue2> {

    init {
        IdentifiedValueAdapter.scrambleState = 5252
    }

    private val FIELD_NAMES = listOf(
            IdentifiedValueAdapter.decryptString("")
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TypedValue2 {
        var typename: String? = null

        while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // A missing typename fails here with IllegalStateException before the branch adapter runs.
        check(typename != null) { IdentifiedValueAdapter.decryptString("") }
        // After the rewind the whole object is replayed, so TypeBranchAdapter receives the fields
        // from the start, typename included.
        reader.rewind()
        return TypedValue2(
                typeBranch = TypeBranchAdapter.fromJson(reader, customScalarAdapters),
                typename = typename
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: TypedValue2) {
        writer.name(IdentifiedValueAdapter.decryptString(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.typename)

        // TypeBranchAdapter writes into the object the caller opened, so its fields follow the
        // typename at the same level.
        TypeBranchAdapter.toJson(writer, customScalarAdapters, value.typeBranch)
    }
}
