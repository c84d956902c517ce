/*
 * Assembles a Game from one JSON object that is read seven times: once here for the required id,
 * then once by each of six part adapters. Each part adapter is preceded by reader.rewind(), which
 * returns to the start of the object so that adapter sees every field again. The parts are then
 * passed by name to the Game constructor. toJson writes the id field, then lets each part append
 * its fields to the same object in the order left, right, top, bottom, collection, summary. The
 * reader must be able to rewind, as the buffered reader from obj(true) can.
 */
package app.graphql.adapters

import app.adapters.CountedItemAdapter
import app.adapters.FieldSixAdapter
import app.adapters.IntNullableAdapter
import app.adapters.MixedQuadAdapter
import app.adapters.ResultAdapter2
import app.adapters.SectionsResponseAdapter
import app.graphql3.Game
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object RecordAdapter2 : Adapter<Game> {
    init {
        IdentifiedValueAdapter.keySeed = 5252
    }

    private val fieldNames = listOf<String>(IdentifiedValueAdapter.decryptString(""))

    @Suppress("NAME_SHADOWING")
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): Game {
        var id: String? = null
        while (true) {
            // break skips the assignment, so id keeps the last value read before the listed fields
            // ran out.
            id = when (reader.selectName(
                fieldNames
            )) {
                0 -> StringAdapter.fromJson(
                    reader,
                    customScalarAdapters
                )
                else -> break
            }
        }
        // Throws IllegalStateException when no id field was found, before any part adapter runs.
        check(id != null) { IdentifiedValueAdapter.decryptString("") }

        // Without this rewind, SectionsResponseAdapter would begin where the id scan stopped and
        // miss the earlier fields.
        reader.rewind()
        val left = SectionsResponseAdapter.fromJson(reader, customScalarAdapters)
        // Every further part needs its own rewind, because the previous adapter consumed the
        // object again.
        reader.rewind()
        val right = ResultAdapter2.fromJson(reader, customScalarAdapters)
        reader.rewind()
        val top = MixedQuadAdapter.fromJson(reader, customScalarAdapters)
        reader.rewind()
        val bottom = CountedItemAdapter.fromJson(reader, customScalarAdapters)
        reader.rewind()
        val collection = IntNullableAdapter.fromJson(reader, customScalarAdapters)
        reader.rewind()
        val summary = FieldSixAdapter.fromJson(reader, customScalarAdapters)
        // Arguments are passed by name, so the read order (top before bottom) does not have to
        // match the parameter order.
        return Game(
            id = id,
            left = left,
            right = right,
            bottom = bottom,
            top = top,
            collection = collection,
            summary = summary
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: Game
    ) {
        writer.name(IdentifiedValueAdapter.decryptString(""))
        StringAdapter.toJson(
            writer,
            customScalarAdapters,
            value.id
        )
        // Part adapters write no key of their own here; their fields join the same open object
        // after id.
        SectionsResponseAdapter.toJson(
            writer,
            customScalarAdapters,
            value.left)
        ResultAdapter2.toJson(
            writer,
            customScalarAdapters,
            value.right)
        MixedQuadAdapter.toJson(
            writer,
            customScalarAdapters,
            value.top)
        CountedItemAdapter.toJson(
            writer,
            customScalarAdapters,
            value.bottom)
        IntNullableAdapter.toJson(
            writer,
            customScalarAdapters,
            value.collection)
        FieldSixAdapter.writeValue(
            writer,
            customScalarAdapters,
            value.summary)

    }

    const val sizeHint = 8
}
