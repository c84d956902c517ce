/*
 * Holds two nullable strings as Apollo fragment data, comparing and hashing both. toString joins
 * the decoded prefix, text and separator, then lets StringDecoder.appendPair finish the string
 * with detail and a closing parenthesis.
 */
package app.adapters

import app.text.StringDecoder
import com.apollographql.apollo3.api.Fragment

class LabelData(
  val text: String?,
  val detail: String?
): Fragment.Data {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is LabelData) return false

    if (text != other.text) return false
    if (detail != other.detail) return false

    return true
  }

  override fun hashCode(): Int {
    // Null fields hash to 0, so text and detail both null give 31 * 0 + 0 = 0.
    var result = text.hashCode()
    result = 31 * result + detail.hashCode()
    return result
  }

  override fun toString(): String = StringDecoder.appendPair(StringBuilder(toStringPrefix).append(text).append(toStringSeparator), detail, ')')

  companion object {
    private lateinit var toStringSeparator: String
    private lateinit var toStringPrefix: String

    init {
      initStrings(false)
    }

    // Decodes the toString parts; with reinit set it decodes them twice
    @JvmStatic
    fun initStrings(reinit: Boolean) {
      if (reinit) {
        initStrings(false)
      }
      toStringSeparator = CursorInfo.decodeString("")
      toStringPrefix = CursorInfo.decodeString("")
    }
  }
}
