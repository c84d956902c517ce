/*
 * Converts HiddenState to and from JSON; toJson hands its work to writeValue.
 */
package app.adapters

import app.adapters.StringDecoder.decodeString
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/** Reads [HiddenState], the one required flag of an achievement the player doesn't hold yet. */
object MovieDataAdapter : Adapter<HiddenState> {
    /**
     * This is the one name; fromJson matches it as index 0 and writeValue writes it again.
     */
    private val fieldNames = listOf(decodeString(""))

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): HiddenState {
        var isHidden: Boolean? = null
        while (true) {
            when (reader.selectName(fieldNames)) {
                // Any other selectName result ends the loop, which leaves isHidden null if the
                // flag was missing.
                0 -> isHidden = BooleanAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Throws IllegalStateException on a missing flag. Afterwards, isHidden is smart-cast to
        // Boolean for the constructor.
        checkNotNull(isHidden) { decodeString("") }
        return HiddenState(isHidden)
    }

    /**
     * Writes the field without surrounding braces, so the caller must have begun the object.
     */
    fun writeValue(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: HiddenState) {
        writer.name(decodeString(""))
        BooleanAdapter.toJson(writer, customScalarAdapters, value.isHidden)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: HiddenState) =
        writeValue(writer, customScalarAdapters, value)
}
