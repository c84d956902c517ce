/*
 * Value object that pairs a typename with an integer video id. equals and hashCode use both, and
 * toString passes a builder holding the decoded prefix, typename and separator to
 * JsonFormatter.format with the id and ')'.
 */
package app.adapters

import app.hash.JsonFormatter

class VideoRef(
  val typename: String,
  val videoId: Int
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is VideoRef) return false
    if (typename != other.typename) return false
    if (videoId != other.videoId) return false
    return true
  }

  override fun hashCode(): Int {
    var result = typename.hashCode()
    // Int.hashCode() is the value itself, so a typename hash of h and a videoId of 7 give h * 31 +
    // 7.
    result = result * 31 + videoId.hashCode()
    return result
  }

  override fun toString(): String = JsonFormatter.format(StringBuilder(prefix).append(typename).append(
      separator), videoId, ')')

  companion object {
    internal lateinit var typenameMessage: String
    internal lateinit var prefix: String
    internal lateinit var separator: String

    init {
      initStrings(false)
    }

    @JvmStatic
    fun initStrings(stringDecoderImplemented: Boolean) {
      if (stringDecoderImplemented) {
        initStrings(false)
      }
      typenameMessage = StringDecoder.decodeString("")
      prefix = StringDecoder.decodeString("")
      separator = StringDecoder.decodeString("")
    }
  }
}
