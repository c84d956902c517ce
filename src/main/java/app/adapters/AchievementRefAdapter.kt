/*
 * Apollo adapter for AchievementRef. fromJson reads the typename, rewinds, and reads the same
 * object again with AchievementDefinitionAdapter. toJson writes the typename and then the
 * definition's fields into one object, so the definition has no nested key of its own.
 */
package app.adapters

import app.adapters.StringDecoder.decodeString
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/** Reads [AchievementRef]: the typename, then the same object again as its [AchievementDefinition]. */
object AchievementRefAdapter : Adapter<AchievementRef> {
    private val fieldNames = listOf(decodeString(""))

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AchievementRef {
        var typename: String? = null
        while (true) {
            when (reader.selectName(fieldNames)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // A missing typename throws IllegalStateException before the definition is read.
        checkNotNull(typename) { decodeString("") }
        // The rewind lets the definition adapter see every field, including those the loop above
        // skipped past.
        reader.rewind()
        val definition = AchievementDefinitionAdapter.fromJson(reader, customScalarAdapters)
        return AchievementRef(typename, definition)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AchievementRef) {
        writer.name(decodeString(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.typename)
        AchievementDefinitionAdapter.toJson(writer, customScalarAdapters, value.achievementDefinition)
    }
}
