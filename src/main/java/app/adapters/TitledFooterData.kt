/*
 * Pairs a required title and footer with an optional subtitle as Fragment.Data, with equality and
 * hashing over all three fields. toString uses prefix, separator and suffix strings that the
 * companion decodes when it first loads.
 */
package app.adapters

import com.apollographql.apollo3.api.Fragment

class TitledFooterData(
  public val title: String,
  public val subtitle: SubtitleData?,
  public val footer: CardData,
) : Fragment.Data {
  override fun toString(): String =
      "${toStringPrefix}${title}${toStringSeparatorA}${subtitle}${toStringSuffix}${footer})"

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is TitledFooterData) return false
    if (title != other.title) return false
    if (subtitle != other.subtitle) return false
    if (footer != other.footer) return false
    return true
  }

  /**
   * With title hash t, a null subtitle and footer hash f, result goes from t to 31 * t + 0 and
   * ends as 961 * t + f.
   */
  override fun hashCode(): Int {
    var result = title.hashCode()
    result = 31 * result + (subtitle?.hashCode() ?: 0)
    result = 31 * result + footer.hashCode()
    return result
  }

  public companion object {
    private lateinit var nullTitleMessage: String

    private lateinit var toStringSuffix: String

    private lateinit var toStringPrefix: String

    private lateinit var nullFooterMessage: String

    private lateinit var toStringSeparatorA: String

    /**
     * toString touches the companion before reading its fields, so this init has always set them
     * by then.
     */
    init {
      initStrings(false)
    }

    // Decodes the string constants used by this class.
    @JvmStatic
    public fun initStrings(reload: Boolean) {
      if (reload) {
        initStrings(false)
      }
      toStringPrefix = CursorInfo.decodeString("")
      nullTitleMessage = CursorInfo.decodeString("")
      nullFooterMessage = CursorInfo.decodeString("")
      toStringSeparatorA = CursorInfo.decodeString("")
      toStringSuffix = CursorInfo.decodeString("")
    }
  }
}
