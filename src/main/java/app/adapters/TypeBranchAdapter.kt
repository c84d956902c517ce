/*
 * Parses a fragment whose shape depends on a type name read from the object. fromJson reads that
 * name and fails if it is absent. For each of three possibleTypes conditions, evaluated with the
 * query variables, it rewinds and parses the whole object again with ValueTripleAdapter,
 * CrewAdapter or SingleStringAdapter3, leaving that part null when the condition doesn't match.
 * Rewinding only works when the reader was buffered by the caller. toJson writes the type name,
 * then the fields of each non-null part into the same object.
 */
package app.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.possibleTypes

object TypeBranchAdapter : Adapter<ReleaseFragment> {

    private val selectNames = listOf(
        StringDecoder.decodeString(""),
    )

    val fieldCount: Int = 8

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ReleaseFragment {
        var itemType: String? = null

        loop@ while (true) {
            when (reader.selectName(selectNames)) {
                0 -> itemType = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // check throws IllegalStateException if the type field never appeared.
        check(itemType != null) { 
            StringDecoder.decodeString("") 
        }
        // Every sub-adapter reads from the start of the object, so each one is preceded by a
        // rewind.
        reader.rewind()

        // For example, if only the first and third conditions match, cast and credits are filled
        // and crew stays null.
        val cast = if (possibleTypes(StringDecoder.decodeString("")).evaluate(customScalarAdapters.variables(), itemType)) ValueTripleAdapter.fromJson(reader, customScalarAdapters) else null
        reader.rewind()

        val crew = if (possibleTypes(StringDecoder.decodeString("")).evaluate(customScalarAdapters.variables(), itemType)) CrewAdapter.fromJson(reader, customScalarAdapters) else null
        reader.rewind()

        val credits = if (possibleTypes(StringDecoder.decodeString("")).evaluate(customScalarAdapters.variables(), itemType)) SingleStringAdapter3.fromJson(reader, customScalarAdapters) else null

        // id receives the type name; the other three properties hold the parsed parts in condition
        // order.
        return ReleaseFragment(
            id = itemType,
            title = cast,
            value = crew,
            banner = credits,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ReleaseFragment) {
        writer.name(StringDecoder.decodeString(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.id)

        (value.title)?.let {
            ValueTripleAdapter.toJson(writer, customScalarAdapters, it)
        }
        (value.value)?.let {
            CrewAdapter.toJson(writer, customScalarAdapters, it)
        }
        (value.banner)?.let {
            SingleStringAdapter3.toJson(writer, customScalarAdapters, it)
        }
    }
}
