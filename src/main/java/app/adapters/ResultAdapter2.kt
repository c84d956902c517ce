/*
 * Converts DetailFragment values to and from JSON. Reading takes the five plain fields by name in
 * one pass, then rewinds the reader twice so that two fragment adapters can each read the same
 * object from its start. Writing mirrors this: it emits the five named fields, then lets each
 * fragment adapter add its own fields to the same object.
 */
package app.adapters

import app.adapters.CursorInfo.Companion.decodeString
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object ResultAdapter2 : Adapter<DetailFragment> {
    private val selectionNames: List<String> = listOf(
        decodeString(""),
        decodeString(""),
        decodeString(""),
        decodeString(""),
        decodeString("")
    )
    @JvmField
    val fieldCount: Int = 8
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
            DetailFragment {
        var id: String? = null
        var rank: Int? = null
        var label: String? = null
        var description: String? = null
        var items: List<SummaryData2?>? = null
        // Any index outside 0 through 4 from selectName ends the loop.
        while (true) {
            val __field = reader.selectName(selectionNames)
            when(__field) {
                0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> rank = IntAdapter.fromJson(reader, customScalarAdapters)
                2 -> label = StringAdapter.fromJson(reader, customScalarAdapters)
                3 -> description = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                // The adapters wrap from the inside out: obj reads each element as an object,
                // nullable lets an element be null, list reads the array, and the outer nullable
                // lets the whole list be null.
                4 -> items = SummaryAdapter2.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Only id is checked here; a missing rank or label fails later at the !! below with
        // NullPointerException.
        if (id == null) throw IllegalStateException(decodeString("").toString())

        reader.rewind()
        val status: ViewerFragment = InputAdapter37.fromJson(reader, customScalarAdapters)
        // Needed again because the previous fragment adapter has moved the reader past the fields
        // it read.
        reader.rewind()
        val details: TitleBlock = NullableEntityAdapter.fromJson(reader, customScalarAdapters)

        return DetailFragment(
            id = id,
            rank = rank!!,
            label = label!!,
            description = description,
            items = items,
            status = status,
            details = details,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DetailFragment) {
        writer.name(decodeString(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.id)
        writer.name(decodeString(""))
        IntAdapter.toJson(writer, customScalarAdapters, value.rank)
        writer.name(decodeString(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.label)
        writer.name(decodeString(""))
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.description)
        writer.name(decodeString(""))
        SummaryAdapter2.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.items)

        // No name is written before these calls, so the fragment fields land directly in the
        // current object.
        InputAdapter37.toJson(writer, customScalarAdapters, value.status)
        NullableEntityAdapter.toJson(writer, customScalarAdapters, value.details)
    }
}
