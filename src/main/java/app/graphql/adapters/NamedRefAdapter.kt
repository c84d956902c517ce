/*
 * Reads and writes a DataObject that carries nothing but its GraphQL type name, as one field.
 */
package app.graphql.adapters

import app.graphql3.DataObject
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/** Reads and writes the [DataObject] a DataWrapper3 holds. */
object NamedRefAdapter : Adapter<DataObject> {
    /**
     * Runs before FIELD_NAMES is built, since Kotlin runs an object's init blocks and property
     * initializers in the order they are declared; each IdentifiedValueAdapter lookup below comes
     * after this assignment.
     */
    init {
        IdentifiedValueAdapter.scrambleState = 5252
    }

    private val FIELD_NAMES: List<String> = listOf(IdentifiedValueAdapter.decryptString(""))

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DataObject {
        var typename: String? = null
        while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // A missing type name throws IllegalStateException with the message that the lookup
        // returns.
        return DataObject(
            __typename = checkNotNull(typename) { IdentifiedValueAdapter.decryptString("") }
        )
    }

    /**
     * Writes the type name as the object's only field.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DataObject) {
        writer.name(IdentifiedValueAdapter.decryptString(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    }
}
