/*
 * Reads and writes FragmentData3 as two optional nested objects. The first is parsed by
 * FragmentWrapperAdapter and the second by GameSummaryAdapter. Either field may be missing or
 * null, and it then stays null in the result.
 */
package app.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object ResultAdapter : Adapter<FragmentData3> {

    private val selectNames = listOf(
        StringDecoder.decodeString(""),
        StringDecoder.decodeString(""),
    )

    val fieldCount: Int = 8

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FragmentData3 {
        var first: MovieOrShowRef? = null
        var second: ArtworkWrapper4? = null

        loop@ while (true) {
            when (reader.selectName(selectNames)) {
                // obj(true) loads the whole nested object into memory first, while the second
                // branch uses obj() and streams.
                0 -> first = FragmentWrapperAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
                1 -> second = GameSummaryAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }

        // The arguments are positional, so the first name fills the first slot and the second name
        // fills the second.
        return FragmentData3(
            first, second
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: FragmentData3) {
        writer.name(StringDecoder.decodeString(""))
        // toJson reads the first slot back through root, so this write matches the first name that
        // fromJson reads.
        FragmentWrapperAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.root)

        writer.name(StringDecoder.decodeString(""))
        GameSummaryAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.second)

    }
}
