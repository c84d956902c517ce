/*
 * Holds an optional universal link URI and an optional subtitle, compares and hashes by both
 * fields, and builds toString from companion strings decoded at class initialisation.
 */
package app.adapters

public class LinkCard(
  public val universalLinkUri: String?,
  public val displaySubtitle: String?,
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other !is LinkCard) {
      return false
    }
    if (this.universalLinkUri != other.universalLinkUri) {
      return false
    }
    if (this.displaySubtitle != other.displaySubtitle) {
      return false
    }
    return true
  }

  override fun hashCode(): Int {
    // Each null field hashes as 0, so two nulls give 0 * 31 + 0 = 0.
    var result = universalLinkUri?.hashCode() ?: 0
    result = result * 31 + (displaySubtitle?.hashCode() ?: 0)
    return result
  }

  /**
   * Null fields are appended as the text null between the prefix, the separator and the closing
   * parenthesis.
   */
  override fun toString(): String = StringBuilder().append(toStringPrefix).append(universalLinkUri).append(toStringSeparator).append(displaySubtitle).append(')').toString()

  public companion object {
    internal lateinit var toStringPrefix: String

    internal lateinit var toStringSeparator: String

    init {
      initStrings(false)
    }

    @JvmStatic
    public fun initStrings(fragmentRefs: Boolean) {
      if (fragmentRefs) {
        initStrings(false)
      }
      toStringPrefix = StringDecoder.decodeString("")
      toStringSeparator = StringDecoder.decodeString("")
    }
  }
}
