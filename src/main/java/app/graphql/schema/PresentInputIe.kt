/*
 * Holds a single value that the constructor restricts to Optional.Present, while the field is
 * typed Optional<*>. Equality compares only that value, and the hash is its hash. toString adds a
 * prefix that the companion sets at class initialization.
 */
package app.graphql.schema

import com.apollographql.apollo3.api.Optional

class PresentInputIe(
    value: Optional.Present<*>
) {
  val value: Optional<*> = value

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is PresentInputIe) return false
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
          // True runs both assignments twice through the nested call.
          if (_init_) {
              initStrings(false)
          }

          toStringPrefix = NaxoDecryption.decrypt("")
          valueParamName = NaxoDecryption.decrypt("")
      }

      init {
          initStrings(false)
      }
  }
}
