/*
 * Value holder that pairs a required __typename with an optional HandleKey, compared and hashed by
 * both fields. toString uses prefix and suffix strings that the companion decodes when it first
 * loads.
 */
package app.adapters

class TypedHandleRef(
  public val __typename: String,
  public val handle: HandleKey?,
) {
  override fun toString(): String =
      "${toStringPrefix}${__typename}${toStringSuffix}${handle})"

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is TypedHandleRef) return false
    if (__typename != other.__typename) return false
    if (handle != other.handle) return false
    return true
  }

  override fun hashCode(): Int {
    // With type name hash t and handle hash h, the result is 31 * t + h, or 31 * t when handle is
    // null.
    var result = __typename.hashCode()
    result = 31 * result + (handle?.hashCode() ?: 0)
    return result
  }

  public companion object {
    private lateinit var toStringPrefix: String

    private lateinit var toStringSuffix: String

    private lateinit var nullTypenameMessage: String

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
      nullTypenameMessage = CursorInfo.decodeString("")
      toStringSuffix = CursorInfo.decodeString("")
    }
  }
}
