/*
 * Holds a type name and a LabelData value, compares and hashes on both, and renders them in
 * toString with separator strings that the companion decodes once into static fields.
 */
package app.adapters

import app.adapters.StringDecoder.decodeString
class BasicImageSummary(
  val typename: String,
  val basicImage: LabelData
) {
  override fun toString(): String {
    return "${openPrefix}${typename}${sepBasicImage}${basicImage})"
  }

  /**
   * The fields are lateinit, so they must be set before toString reads them; the init block does
   * this when the companion is first loaded.
   */
  internal companion object {
    lateinit var sepBasicImage: String
    lateinit var nullImageMessage: String
    lateinit var nullTypenameMessage: String
    lateinit var openPrefix: String

    init {
        initStrings()
    }

    internal fun initStrings(force: Boolean = false) {
      if (force) {
        initStrings()
      }
      nullTypenameMessage = decodeString("")
      nullImageMessage = decodeString("")
      sepBasicImage = decodeString("")
      openPrefix = decodeString("")
    }
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is BasicImageSummary) return false

    if (typename != other.typename) return false
    if (basicImage != other.basicImage) return false

    return true
  }

  override fun hashCode(): Int {
    var result = typename.hashCode()
    result = 31 * result + basicImage.hashCode()
    return result
  }
}
