/*
 * Wraps one optional content item as fragment data whose equality, hash and text form depend only
 * on that item.
 */
package app.adapters

import com.apollographql.apollo3.api.Fragment

class SingleFieldFragmentData(
  val content: ContentItem?,
) : Fragment.Data {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is SingleFieldFragmentData) return false

    if (content != other.content) return false

    return true
  }

  /**
   * A null item hashes to 0, so two wrappers without content are equal and share that hash.
   */
  override fun hashCode(): Int = content?.hashCode() ?: 0

  override fun toString(): String = StringBuilder(toStringPrefix)
      .append(content)
      .append(')')
      .toString()

  companion object {
    private lateinit var toStringPrefix: String

    init {
      initStrings(false)
    }

    // Decodes the strings this class uses.
    @JvmStatic
    fun initStrings(recursion: Boolean) {
if (recursion) initStrings(false)
      toStringPrefix = StringDecoder.decodeString("")
    }
  }
}
