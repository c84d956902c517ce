/*
 * Wraps one Optional with value-based equality, and unlike the Present-only variants it also
 * accepts Absent. The hash is the value's own hash, and toString prefixes the value with a
 * companion string that initStrings sets when the class initializes.
 */
package app.graphql.schema

import com.apollographql.apollo3.api.Optional

class PresentInputIb(
    val value: Optional<*>
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is PresentInputIb) return false
    if (value != other.value) return false

    return true
  }

  override fun hashCode(): Int {
    val __result = value.hashCode()
    return __result
  }

  override fun toString(): String {
    return "$toStringPrefix$value)"
  }

  companion object {
      private lateinit var valueParamName: String

      private lateinit var toStringPrefix: String

      // Decodes the encrypted strings held by this class.
      @JvmStatic
      fun initStrings(_init_: Boolean) {
          if (_init_) {
              initStrings(false)
          }

          valueParamName = NaxoDecryption.decrypt("")
          toStringPrefix = NaxoDecryption.decrypt("")
      }

      init {
          initStrings(false)
      }
  }
}
