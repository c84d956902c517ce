/*
 * Wraps one optional reason string with value equality. Its hash is the string's hash, or 0 when
 * the string is null. toString prints reasonLabel, then the value, then ')'.
 */
package app.adapters

class Reason(
  val reason: String?,
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is Reason) return false
    if (reason != other.reason) return false
    return true
  }

  override fun hashCode(): Int {
    return reason?.hashCode() ?: 0
  }

  override fun toString(): String {
    val result = StringBuilder(reasonLabel)
    // StringBuilder.append writes a null reason as the text "null".
    return result.append(reason).append(')').toString()
  }

  companion object {
    lateinit var reasonLabel: String

    init {
      initStrings(false)
    }

    /**
     * Runs from init with false; with true it runs the false path first and then reassigns, so
     * reasonLabel is set either way.
     */
    @JvmStatic
    fun initStrings(isDeobfuscated: Boolean) {
      if (isDeobfuscated) {
        initStrings(false)
      }
      reasonLabel = CursorInfo.decodeString("")
    }
  }
}
