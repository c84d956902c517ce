/*
 * Value holder for a required unlockedAt and an optional markedReadAt, both of type Any, with
 * equality and hashing over both and a toString built from companion strings decoded at class
 * load.
 */
package app.adapters

class UnlockRecord(
  unlockedAt: Any,
  markedReadAt: Any?
) {
  val unlockedAt: Any = unlockedAt
  val markedReadAt: Any? = markedReadAt

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is UnlockRecord) return false

    if (unlockedAt != other.unlockedAt) return false
    if (markedReadAt != other.markedReadAt) return false

    return true
  }

  override fun hashCode(): Int {
    var result = unlockedAt.hashCode()
    // A null markedReadAt counts as 0: unlockedAt hash 5 with no markedReadAt gives 31 * 5 + 0 =
    // 155.
    result = 31 * result + (markedReadAt?.hashCode() ?: 0)
    return result
  }

  /**
   * Both values go through their own toString; a null markedReadAt prints as null.
   */
  override fun toString(): String {
    return StringBuilder(toStringPrefix)
      .append(unlockedAt)
      .append(toStringSeparator)
      .append(markedReadAt)
      .append(')').toString()
  }

  companion object {
    private lateinit var unlockedAtCheckMessage: String
    private lateinit var toStringSeparator: String
    private lateinit var toStringPrefix: String

    init {
      initStrings(false);
    }

    // Decodes the check message and toString parts; with reinit set it decodes them twice
    @JvmStatic
    fun initStrings(reinit: Boolean) {
      if (reinit) {
        initStrings(false)
      }
      unlockedAtCheckMessage = CursorInfo.decodeString("")
      toStringSeparator = CursorInfo.decodeString("")
      toStringPrefix = CursorInfo.decodeString("")
    }
  }
}
