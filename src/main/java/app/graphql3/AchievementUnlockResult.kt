/*
 * Holds one GraphQL result whose concrete kind is named by __typename, with one nullable field per
 * possible kind: an unlock success or one of two error shapes. equals and hashCode compare and
 * fold the four properties in declaration order. toString joins them with labels that the
 * companion decodes when the class is initialized, so those lateinit labels are set before any
 * instance prints.
 */
package app.graphql3

import app.graphql3.NameNullablePair
import app.graphql3.ValueTriple

public class AchievementUnlockResult(
  public val __typename: String,
  public val onNGPAchievement_UnlockSuccess: ValueTriple?,
  public val onNGPAchievement_UnknownAchievementError: SectionItem?,
  public val onNGPAchievement_ArchivedAchievementError: NameNullablePair?,
) {
  /**
   * Two results are equal only when the type name and all three branch fields match, and a null
   * branch equals only another null branch.
   */
  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is AchievementUnlockResult) return false
    if (__typename != other.__typename) return false
    if (onNGPAchievement_UnlockSuccess != other.onNGPAchievement_UnlockSuccess) return false
    if (onNGPAchievement_UnknownAchievementError != other.onNGPAchievement_UnknownAchievementError) return false
    if (onNGPAchievement_ArchivedAchievementError != other.onNGPAchievement_ArchivedAchievementError) return false
    return true
  }

  /**
   * Uses a fold with a multiplier of 31 over the four properties, where a null branch counts as 0.
   * For example, a type name hashing to 7 with all branches null gives 7*31*31*31 = 208537.
   */
  public override fun hashCode(): Int {
    var __result = __typename.hashCode()
    __result = 31 * __result + (onNGPAchievement_UnlockSuccess?.hashCode() ?: 0)
    __result = 31 * __result + (onNGPAchievement_UnknownAchievementError?.hashCode() ?: 0)
    __result = 31 * __result + (onNGPAchievement_ArchivedAchievementError?.hashCode() ?: 0)
    return __result
  }

  public override fun toString(): String = StringBuilder(toStringPrefix).append(__typename)
      .append(unlockSuccessLabel).append(onNGPAchievement_UnlockSuccess)
      .append(unknownAchievementErrorLabel).append(onNGPAchievement_UnknownAchievementError)
      .append(archivedAchievementErrorLabel).append(onNGPAchievement_ArchivedAchievementError)
      .append(')').toString()

  public companion object {
    internal lateinit var typenameParameterName: String

    internal lateinit var toStringPrefix: String

    internal lateinit var unlockSuccessLabel: String

    internal lateinit var archivedAchievementErrorLabel: String

    internal lateinit var unknownAchievementErrorLabel: String

    // Runs once during class initialization, so the lateinit labels exist before toString reads
    // them.
    init {
      initStrings(false)
    }

    // Decodes the strings used by toString.
    @JvmStatic
    public fun initStrings(again: Boolean) {
      // When again is true, the nested call assigns every field. It passes false, so the recursion
      // stops after one level, and the lines below then assign all the fields a second time.
      if (again) {
        initStrings(false)
      }
      typenameParameterName = StringDecoder.decode("")
      toStringPrefix = StringDecoder.decode("")
      unlockSuccessLabel = StringDecoder.decode("")
      archivedAchievementErrorLabel = StringDecoder.decode("")
      unknownAchievementErrorLabel = StringDecoder.decode("")
    }
  }
}
