/*
 * Apollo adapter for AchievementEntity, which pairs a typename with a fragment read from the same
 * JSON object. fromJson first scans the object for the typename. It then rewinds the reader and
 * lets MediaItemAdapter read the object again from its start. toJson writes the typename followed
 * by the fragment's own fields into that one object.
 */
package app.adapters

import app.adapters.StringDecoder.decodeString
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/** Reads [AchievementEntity]: the typename, then the same object again as its [MediaData] (the player's state). */
object AchievementEntityAdapter : Adapter<AchievementEntity> {
    private val fieldNames = listOf(decodeString(""))

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AchievementEntity {
        var typename: String? = null
        while (true) {
            when (reader.selectName(fieldNames)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // A missing typename throws IllegalStateException before the second pass begins.
        checkNotNull(typename) { decodeString("") }
        // Without the rewind, MediaItemAdapter would start past the fields the loop above already
        // consumed.
        reader.rewind()
        val status = MediaItemAdapter.fromJson(reader, customScalarAdapters)
        return AchievementEntity(typename, status)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AchievementEntity) {
        writer.name(decodeString(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.typename)
        MediaItemAdapter.toJson(writer, customScalarAdapters, value.achievementStatus)
    }
}
