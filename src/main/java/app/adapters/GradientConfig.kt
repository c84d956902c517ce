/*
 * Holds an EntityKey orientation and a showGradient flag, compares and hashes by both fields, and
 * builds toString from companion strings decoded at class initialisation.
 */
package app.adapters

import app.graphql.schema.EntityKey

public class GradientConfig(
  public val orientation: EntityKey,
  public val showGradient: Boolean,
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other !is GradientConfig) {
      return false
    }
    if (this.orientation != other.orientation) {
      return false
    }
    if (this.showGradient != other.showGradient) {
      return false
    }
    return true
  }

  override fun hashCode(): Int {
    var result = orientation.hashCode()
    // Boolean hashes are 1231 for true and 1237 for false, so an orientation hash of 2 with true
    // gives 2 * 31 + 1231 = 1293.
    result = result * 31 + showGradient.hashCode()
    return result
  }

  override fun toString(): String = StringBuilder().append(toStringPrefix).append(orientation).append(toStringSeparator).append(showGradient).append(')').toString()

  public companion object {
    internal lateinit var toStringPrefix: String

    internal lateinit var orientationParamName: String

    internal lateinit var toStringSeparator: String

    init {
      initStrings(false)
    }

    @JvmStatic
    public fun initStrings(fragmentRefs: Boolean) {
      // With true, the false path runs first and then the same three fields are assigned again, so
      // either argument leaves identical values.
      if (fragmentRefs) {
        initStrings(false)
      }
      orientationParamName = StringDecoder.decodeString("")
      toStringSeparator = StringDecoder.decodeString("")
      toStringPrefix = StringDecoder.decodeString("")
    }
  }
}
