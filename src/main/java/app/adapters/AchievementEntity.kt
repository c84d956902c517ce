/*
 * Holds a typename string paired with a required MediaData value and compares by value: two
 * instances are equal when both fields are equal, and the hash combines the same two fields. The
 * companion fills its text fields through StringDecoder when it is initialized, and toString takes
 * its prefix and separator from those fields.
 */
package app.adapters

class AchievementEntity(
  val typename: String,
  val achievementStatus: MediaData
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is AchievementEntity) return false
    if (typename != other.typename) return false
    if (achievementStatus != other.achievementStatus) return false

    return true
  }

  override fun hashCode(): Int {
    var hash = typename.hashCode()
    // Both fields are non-null, so no null branch is needed, and equal instances always produce
    // equal hashes.
    hash = 31 * hash + achievementStatus.hashCode()
    return hash
  }

  override fun toString(): String = StringBuilder(AchievementEntity.toStringPrefix).append(typename).append(AchievementEntity.toStringSeparator).append(achievementStatus).append(')').toString()

  companion object {
    lateinit var typenameLabel: String

    lateinit var achievementLabel: String

    lateinit var toStringPrefix: String

    lateinit var toStringSeparator: String

    init {
      initStrings(false)
    }

    // When boo is true the function first calls itself with false, so every assignment below runs
    // twice; the companion's init passes false, so each field is assigned once.
    fun initStrings(boo: Boolean) {
      if (boo) {
        AchievementEntity.Companion.initStrings(!boo)
      }
      typenameLabel = StringDecoder.decodeString("")
      toStringPrefix = StringDecoder.decodeString("")
      achievementLabel = StringDecoder.decodeString("")
      toStringSeparator = StringDecoder.decodeString("")
    }
  }
}
