/*
 * Converts ArtworkWrapper4 to and from JSON through one field, whose name is entry 8 of
 * StringTable. MovieItemAdapter handles the object stored in that field.
 */
package app.adapters

import app.adapters.StringDecoder.decodeString
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import unnamed.StringTable

object GameSummaryAdapter: Adapter<ArtworkWrapper4> {
    private val NAMES: List<String> = listOf(decodeString(StringTable.lookup(8)))

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters) : ArtworkWrapper4 {
        var verticalArtwork: BasicImageSummary? = null
        while(true) {
            // selectName returns the index of the matched entry in NAMES. With one name, only 0
            // stores a value and any other result ends the loop, so verticalArtwork stays null
            // when the field is absent.
            when(reader.selectName(NAMES)) {
                // obj(true) wraps MovieItemAdapter as a buffered object adapter, and nullable()
                // maps a JSON null to null.
                0 -> verticalArtwork = MovieItemAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return ArtworkWrapper4(verticalArtwork=verticalArtwork)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ArtworkWrapper4) {
        writer.name(decodeString(StringTable.lookup(8)))
        MovieItemAdapter.obj(true).nullable().toJson(writer, customScalarAdapters,  value.verticalArtwork)
    }

}
