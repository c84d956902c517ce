/*
 * Parses an AchievementUnlockResult: a typename with three optional branches, one success value
 * and two error shapes. fromJson reads the typename, then for each branch rewinds the reader. If
 * possibleTypes(...).evaluate accepts the typename, it passes the whole object to
 * ValueTripleAdapter, OptionalStringPairAdapter or NameNullablePairAdapter. Branches that fail
 * their check stay null. toJson writes the typename and then each non-null branch into the same
 * object, in that order.
 */
package app.graphql.adapters

import app.graphql3.AchievementUnlockResult
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.possibleTypes

object TypedSelectionSetAdapter : Adapter<AchievementUnlockResult> {
    init {
        e7.KgE = 5252
    }

    private val FIELD_NAMES = listOf(e7.vfJ(""))

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AchievementUnlockResult {
        var typename: String? = null

        loop@ while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }

        // None of the branch checks can run without a typename, so a missing typename field throws
        // IllegalStateException here.
        val __typename = checkNotNull(typename) { e7.vfJ("") }
        reader.rewind()
        // The typename decides which branches get a value. For example, a typename that passes
        // only this success check produces a result with both error fields null.
        val unlockSuccess = if (
            possibleTypes(e7.vfJ("")).evaluate(
                customScalarAdapters.variables(),
                __typename
            )
        ) {
            ValueTripleAdapter.fromJson(reader, customScalarAdapters)
        } else {
            null
        }

        // Rewinding before each branch lets every branch adapter read from the object's first
        // field, whichever adapters ran before it.
        reader.rewind()
        val unknownAchievementError = if (
            possibleTypes(e7.vfJ("")).evaluate(
                customScalarAdapters.variables(),
                __typename
            )
        ) {
            OptionalStringPairAdapter.fromJson(reader, customScalarAdapters)
        } else {
            null
        }

        reader.rewind()
        val archivedAchievementError = if (
            possibleTypes(e7.vfJ("")).evaluate(
                customScalarAdapters.variables(),
                __typename
            )
        ) {
            NameNullablePairAdapter.fromJson(reader, customScalarAdapters)
        } else {
            null
        }

        // Arguments go by position, so their order must match the AchievementUnlockResult
        // constructor: typename, success, unknown-achievement error, archived-achievement error.
        return AchievementUnlockResult(__typename, unlockSuccess, unknownAchievementError, archivedAchievementError)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AchievementUnlockResult) {
        writer.name(e7.vfJ(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        // Each null branch is skipped, so only the branches filled during parsing add fields after
        // the typename.
        if (value.onNGPAchievement_UnlockSuccess != null) {
            ValueTripleAdapter.toJson(writer, customScalarAdapters, value.onNGPAchievement_UnlockSuccess)
        }

        if (value.onNGPAchievement_UnknownAchievementError != null) {
            OptionalStringPairAdapter.toJson(writer, customScalarAdapters, value.onNGPAchievement_UnknownAchievementError)
        }

        if (value.onNGPAchievement_ArchivedAchievementError != null) {
            NameNullablePairAdapter.toJson(writer, customScalarAdapters, value.onNGPAchievement_ArchivedAchievementError)
        }
    }
}
