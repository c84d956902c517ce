/*
 * Holds three optional fragment parts, header, footer and badge, with value equality over all
 * three. Two instances built from the same parsed parts compare equal and hash alike.
 */
package app.adapters

import app.adapters.StringDecoder.decodeString
import com.apollographql.apollo3.api.Fragment

class CardData2(
  val header: CardHeader?,
  val footer: TypedAction?,
  val badge: ArtworkWrapper3?
) : Fragment.Data {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is CardData2) return false
    if (header != other.header) return false
    if (footer != other.footer) return false
    if (badge != other.badge) return false
    return true
  }

  override fun hashCode(): Int {
    // A null part counts as 0: with all three null the hash is 0, and with only badge set it
    // equals badge.hashCode().
    var result = header?.hashCode() ?: 0
    result = 31 * result + (footer?.hashCode() ?: 0)
    result = 31 * result + (badge?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String =
    labelStart + header +
      labelA + footer +
      labelB + badge +
      ')'

  companion object {
    private val labelStart = decodeString("")
    private val labelA = decodeString("")
    private val labelB = decodeString("")
  }
}
