/*
 * Holds a required name plus three optional parts as Apollo fragment data, with equality and
 * hashing over all four fields and a toString built from separator strings that the companion
 * decodes once.
 */
package app.adapters

import app.adapters.StringDecoder.decodeString
import com.apollographql.apollo3.api.Fragment

class ItemData2(
  val name: String,
  val link: LinkCard?,
  val image: BasicImageSummary?,
  val extra: EntityRef?
) : Fragment.Data {

  override fun toString(): String =
    "${sepExtra}${name}${sepName}${link}${sepLink}${image}${sepImage}${extra})"

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ItemData2) return false

    if (name != other.name) return false
    if (link != other.link) return false
    if (image != other.image) return false
    if (extra != other.extra) return false

    return true
  }

  /**
   * Each field is folded in with the factor 31 and a null part counts as 0; for example, with
   * link, image and extra all null, the result is name.hashCode() times 29791, wrapping on Int
   * overflow.
   */
  override fun hashCode(): Int {
    var result = name.hashCode()
    result = 31 * result + (link?.hashCode() ?: 0)
    result = 31 * result + (image?.hashCode() ?: 0)
    result = 31 * result + (extra?.hashCode() ?: 0)
    return result
  }

  internal companion object {
    lateinit var sepExtra: String
    lateinit var sepName: String
    lateinit var nullNameMessage: String
    lateinit var sepLink: String
    lateinit var sepImage: String

    init {
        initStrings()
    }

    /**
     * With force true the assignments run twice, once in the nested call and once below; with the
     * default they run once.
     */
    internal fun initStrings(force: Boolean = false) {
      if (force) {
        initStrings()
      }
      sepName = decodeString("")
      sepImage = decodeString("")
      sepExtra = decodeString("")
      nullNameMessage = decodeString("")
      sepLink = decodeString("")
    }
  }
}
