/*
 * Plain value holder that pairs a required __typename with an optional UserFragment, with equality
 * and hashing over both fields. toString builds its text from a prefix and a separator that the
 * companion decodes when it first loads.
 */
package app.adapters

class TypedFragmentRef(
  public val __typename: String,
  public val pinotMultiHeadlineSectionTreatmentFragment: UserFragment?,
) {
  override fun toString(): String =
      "${toStringPrefix}${__typename}${toStringSeparator}${pinotMultiHeadlineSectionTreatmentFragment})"

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is TypedFragmentRef) return false
    if (__typename != other.__typename) return false
    if (pinotMultiHeadlineSectionTreatmentFragment != other.pinotMultiHeadlineSectionTreatmentFragment) return false
    return true
  }

  override fun hashCode(): Int {
    // For type name hash t and a null fragment, the result is 31 * t. A present fragment adds its
    // own hashCode.
    var result = __typename.hashCode()
    result = 31 * result + (pinotMultiHeadlineSectionTreatmentFragment?.hashCode() ?: 0)
    return result
  }

  public companion object {
    private lateinit var toStringSeparator: String

    private lateinit var nullTypenameMessage: String

    private lateinit var toStringPrefix: String

    /**
     * Runs once when the companion loads, before any toString can read toStringPrefix or
     * toStringSeparator.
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
      toStringSeparator = CursorInfo.decodeString("")
      nullTypenameMessage = CursorInfo.decodeString("")
      toStringPrefix = CursorInfo.decodeString("")
    }
  }
}
