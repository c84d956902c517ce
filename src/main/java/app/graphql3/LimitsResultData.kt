/*
 * Response object that carries a type name plus two optional branches: one for limits and one for
 * a limits-exceeded error, exposed under shorter public names. Equality, hashing and the text form
 * all cover the type name and both branches in the same order. The companion decodes the
 * separators at class initialization.
 */
package app.graphql3

public data class LimitsResultData(
  public val typename: String,
  private val onNGPLimits: ConditionalFragment6?,
  private val onNGPLimitsExceededError: Entry?,
) {
  /**
   * These getters are read-only aliases over the private constructor fields. Each returns whatever
   * was passed in, or null when that branch is absent.
   */
  public val limits: ConditionalFragment6?
    get() = onNGPLimits

  public val limitsExceededError: Entry?
    get() = onNGPLimitsExceededError

  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is LimitsResultData) return false
    if (typename != other.typename) return false
    if (onNGPLimits != other.onNGPLimits) return false
    if (onNGPLimitsExceededError != other.onNGPLimitsExceededError) return false
    return true
  }

  public override fun hashCode(): Int {
    // Example: a type name hashing to 5 with both branches null gives 5, then 155, then 4805.
    var hash = 0
    hash = 31 * hash + typename.hashCode()
    hash = 31 * hash + (if (onNGPLimits == null) 0 else onNGPLimits.hashCode())
    hash = 31 * hash + (if (onNGPLimitsExceededError == null) 0 else onNGPLimitsExceededError.hashCode())
    return hash
  }

  public override fun toString(): String =
      StringBuilder(toStringPrefix).append(typename)
          .append(limitsSeparator)
          .append(onNGPLimits)
          .append(errorSeparator)
          .append(onNGPLimitsExceededError)
          .append(')').toString()

  public companion object {
    private lateinit var toStringPrefix: String

    private lateinit var typenameLabel: String

    private lateinit var errorSeparator: String

    private lateinit var limitsSeparator: String

    init {
      initStrings(false)
    }

    @JvmStatic
    public fun initStrings(recurse: Boolean) {
      if (recurse) {
        initStrings(false)
      }
      toStringPrefix = StringDecoder.decode("")
      typenameLabel = StringDecoder.decode("")
      errorSeparator = StringDecoder.decode("")
      limitsSeparator = StringDecoder.decode("")
    }
  }
}
