/*
 * Wraps five Optional input values with value-based equals and hashCode over all five fields in
 * order. toString interleaves them with companion label strings, which the companion init block
 * sets through initStrings when the class is initialized.
 */
package app.graphql.schema

import com.apollographql.apollo3.api.Optional

class FiveFieldInput(
    val first: Optional<*>,
    val second: Optional<*>,
    val third: Optional<*>,
    val fourth: Optional<*>,
    val fifth: Optional<*>
) {
  /**
   * Checks identity first, then rejects null or other types, then compares first through fifth and
   * returns false at the first unequal pair.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is FiveFieldInput) return false
    if (first != other.first) return false
    if (second != other.second) return false
    if (third != other.third) return false
    if (fourth != other.fourth) return false
    if (fifth != other.fifth) return false

    return true
  }

  /**
   * Combines hashes in the equals order with multiplier 31; five field hashes of 1 give 1, 32,
   * 993, 30784, 954305.
   */
  override fun hashCode(): Int {
    var __result = first.hashCode()
    __result = 31 * __result + second.hashCode()
    __result = 31 * __result + third.hashCode()
    __result = 31 * __result + fourth.hashCode()
    __result = 31 * __result + fifth.hashCode()
    return __result
  }

  override fun toString(): String {
    return "$toStringPrefix$first$secondLabel$second$thirdLabel$third$fourthLabel$fourth$fifthLabel$fifth)"
  }

  companion object {
      private lateinit var firstParamName: String

      private lateinit var secondParamName: String

      private lateinit var thirdParamName: String

      private lateinit var fourthParamName: String

      private lateinit var fifthParamName: String

      private lateinit var toStringPrefix: String

      private lateinit var secondLabel: String

      private lateinit var thirdLabel: String

      private lateinit var fourthLabel: String

      private lateinit var fifthLabel: String

      // Decodes the encrypted strings held by this class.
      @JvmStatic
      fun initStrings(_init_: Boolean) {
          // True makes the assignments run twice, once in the nested call and once below.
          if (_init_) {
              initStrings(false)
          }

          thirdLabel = NaxoDecryption.decrypt("")
          thirdParamName = NaxoDecryption.decrypt("")
          firstParamName = NaxoDecryption.decrypt("")
          fifthParamName = NaxoDecryption.decrypt("")
          secondParamName = NaxoDecryption.decrypt("")
          secondLabel = NaxoDecryption.decrypt("")
          fourthLabel = NaxoDecryption.decrypt("")
          toStringPrefix = NaxoDecryption.decrypt("")
          fifthLabel = NaxoDecryption.decrypt("")
          fourthParamName = NaxoDecryption.decrypt("")
      }

      /**
       * Runs on class initialization so the labels exist before toString reads them.
       */
      init {
          initStrings(false)
      }
  }
}
