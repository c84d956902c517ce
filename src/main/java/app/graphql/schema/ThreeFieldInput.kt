/*
 * Holds three Optional values with equals and hashCode over first, second and third in order.
 * toString interleaves them with companion labels that initStrings sets during class
 * initialization.
 */
package app.graphql.schema

import com.apollographql.apollo3.api.Optional

class ThreeFieldInput(
    val first: Optional<*>,
    val second: Optional<*>,
    val third: Optional<*>
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ThreeFieldInput) return false
    if (first != other.first) return false
    if (second != other.second) return false
    if (third != other.third) return false

    return true
  }

  /**
   * Multiplies by 31 between fields; hashes 1, 2, 3 give 31+2=33, then 33*31+3=1026.
   */
  override fun hashCode(): Int {
    var __result = first.hashCode()
    __result = 31 * __result + second.hashCode()
    __result = 31 * __result + third.hashCode()
    return __result
  }

  override fun toString(): String {
    // The prefix comes first, each label precedes its field, and a closing parenthesis ends the
    // text.
    return "$toStringPrefix$first$secondLabel$second$thirdLabel$third)"
  }

  companion object {
      private lateinit var firstParamName: String

      private lateinit var secondParamName: String

      private lateinit var thirdParamName: String

      private lateinit var toStringPrefix: String

      private lateinit var secondLabel: String

      private lateinit var thirdLabel: String

      // Decodes the encrypted strings held by this class.
      @JvmStatic
      fun initStrings(_init_: Boolean) {
          // True makes every assignment run twice.
          if (_init_) {
              initStrings(false)
          }

          thirdParamName = NaxoDecryption.decrypt("")
          toStringPrefix = NaxoDecryption.decrypt("")
          secondLabel = NaxoDecryption.decrypt("")
          firstParamName = NaxoDecryption.decrypt("")
          secondParamName = NaxoDecryption.decrypt("")
          thirdLabel = NaxoDecryption.decrypt("")
      }

      /**
       * Sets the labels before any toString can read them.
       */
      init {
          initStrings(false)
      }
  }
}
