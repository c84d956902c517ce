/*
 * Pairs a required reason enum value with an optional localized string fragment. It gives both
 * value equality and a labelled toString, using strings decoded when the class is initialized.
 */
package app.graphql3

import app.graphql.schema.ReasonType

public class LocalizedReason(
  public val reason: ReasonType,
  public val localizedString: NullableFragmentData?,
) {
  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is LocalizedReason) return false
    if (reason != other.reason) return false
    if (localizedString != other.localizedString) return false
    return true
  }

  public override fun hashCode(): Int {
    // Example: with reason hashing to h and no localized string, the result is 31*h. A present
    // fragment adds its own hash to that product.
    var __result = reason.hashCode()
    __result = 31 * __result + (localizedString?.hashCode() ?: 0)
    return __result
  }

  /**
   * A missing localizedString is appended by StringBuilder as the text null, so toString never
   * fails on it.
   */
  public override fun toString(): String = StringBuilder(toStringPrefix).append(reason)
      .append(localizedStringLabel).append(localizedString).append(')').toString()

  public companion object {
    internal lateinit var toStringPrefix: String

    internal lateinit var localizedStringLabel: String

    internal lateinit var reasonParameterName: String

    init {
      initStrings(false)
    }

    // Decodes the strings used by toString.
    @JvmStatic
    public fun initStrings(again: Boolean) {
      // With again set, the nested call, which passes false, assigns all three fields, and the
      // lines below then assign them again.
      if (again) {
        initStrings(false)
      }
      toStringPrefix = StringDecoder.decode("")
      localizedStringLabel = StringDecoder.decode("")
      reasonParameterName = StringDecoder.decode("")
    }
  }
}
