/*
 * Converts a ConditionalItem2 to and from a JSON object carrying a type name and up to two
 * fragments. fromJson finds the type name, which must be present. It then rewinds once for each
 * fragment and evaluates that fragment's possible-types condition against the request variables
 * and the type name. NameWithObjectAdapter fills FragmentB4 and NullableTextAdapter fills
 * FragmentA4. toJson writes the type name and then lets each non-null fragment add its own fields
 * to the same object.
 */
package app.graphql.adapters

import app.graphql3.ConditionalItem2
import app.graphql3.FragmentA4
import app.graphql3.FragmentB4
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.possibleTypes

object ConditionalPairAdapter : Adapter<ConditionalItem2> {
    init {
        IdentifiedValueAdapter.seed = 5252
    }

    private val responseNames: List<String> = listOf(IdentifiedValueAdapter.decryptString(""))
    
    val version: Int = 8
    
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ConditionalItem2 {
        var _typename: String? = null
        loop@ while (true) {
            val responseName = reader.selectName(responseNames)
            when (responseName) {
                0 -> _typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // Without a type name no possible-types condition can be evaluated, so parsing fails here.
        if (_typename == null) {
            throw IllegalStateException(IdentifiedValueAdapter.decryptString(""))
        }
        reader.rewind()
        var fragmentB: FragmentB4? = null
        if (possibleTypes(IdentifiedValueAdapter.decryptString("")).evaluate(customScalarAdapters.variables(), _typename)) {
            fragmentB = NameWithObjectAdapter.fromJson(reader, customScalarAdapters)
        }
        // Rewinding again gives the second fragment a full view of the object after
        // NameWithObjectAdapter has read through it; the order B then A matches the order in
        // toJson.
        reader.rewind()
        var fragmentA: FragmentA4? = null
        if (possibleTypes(IdentifiedValueAdapter.decryptString("")).evaluate(customScalarAdapters.variables(), _typename)) {
            fragmentA = NullableTextAdapter.fromJson(reader, customScalarAdapters)
        }
        return ConditionalItem2(
            __typename = _typename,
            fragmentB = fragmentB,
            fragmentA = fragmentA
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        `value`: ConditionalItem2,
    ) {
        writer.name(IdentifiedValueAdapter.decryptString(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        // A fragment that was not chosen while reading stays null and adds no fields on output, so
        // a round trip keeps the same fields.
        if (value.fragmentB != null) {
            NameWithObjectAdapter.writeValue(writer, customScalarAdapters, value.fragmentB)
        }
        if (value.fragmentA != null) {
            NullableTextAdapter.writeValue(writer, customScalarAdapters, value.fragmentA)
        }
    }
}
