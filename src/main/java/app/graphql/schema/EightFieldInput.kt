/*
 * Holds eight Optional input values and gives them value semantics: equality and hashing both walk
 * the fields from first to eighth, and toString joins them with label strings kept in the
 * companion. Those labels are filled by initStrings, which the companion init block runs when the
 * class is initialized, so any instance can read them.
 */
package app.graphql.schema

import com.apollographql.apollo3.api.Optional

class EightFieldInput(
    val first: Optional<*>,
    val second: Optional<*>,
    val third: Optional<*>,
    val fourth: Optional<*>,
    val fifth: Optional<*>,
    val sixth: Optional<*>,
    val seventh: Optional<*>,
    val eighth: Optional<*>
) {
  /**
   * Returns true at once for the same reference and false for null or any other type. It then
   * compares the fields pairwise with Optional's own equals and stops at the first mismatch.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is EightFieldInput) return false
    if (first != other.first) return false
    if (second != other.second) return false
    if (third != other.third) return false
    if (fourth != other.fourth) return false
    if (fifth != other.fifth) return false
    if (sixth != other.sixth) return false
    if (seventh != other.seventh) return false
    if (eighth != other.eighth) return false

    return true
  }

  /**
   * Folds the field hashes with multiplier 31 in the same order as equals, so equal instances hash
   * alike; field hashes 1, 2, 0 give running values 1, 33, 1023. Int overflow wraps silently.
   */
  override fun hashCode(): Int {
    var __result = first.hashCode()
    __result = 31 * __result + second.hashCode()
    __result = 31 * __result + third.hashCode()
    __result = 31 * __result + fourth.hashCode()
    __result = 31 * __result + fifth.hashCode()
    __result = 31 * __result + sixth.hashCode()
    __result = 31 * __result + seventh.hashCode()
    __result = 31 * __result + eighth.hashCode()
    return __result
  }

  override fun toString(): String {
    // The prefix opens the text, each label precedes its field, and a closing parenthesis ends it.
    return "$toStringPrefix$first$secondLabel$second$thirdLabel$third$fourthLabel$fourth$fifthLabel$fifth$sixthLabel$sixth$seventhLabel$seventh$eighthLabel$eighth)"
  }

  companion object {
      private lateinit var firstParamName: String

      private lateinit var secondParamName: String

      private lateinit var thirdParamName: String

      private lateinit var fourthParamName: String

      private lateinit var fifthParamName: String

      private lateinit var sixthParamName: String

      private lateinit var seventhParamName: String

      private lateinit var eighthParamName: String

      private lateinit var toStringPrefix: String

      private lateinit var secondLabel: String

      private lateinit var thirdLabel: String

      private lateinit var fourthLabel: String

      private lateinit var fifthLabel: String

      private lateinit var sixthLabel: String

      private lateinit var seventhLabel: String

      private lateinit var eighthLabel: String

      // Decodes the encrypted strings held by this class.
      @JvmStatic
      fun initStrings(_init_: Boolean) {
          // Passing true runs every assignment through the nested call and then again below, so
          // each field is set twice; false sets each once.
          if (_init_) {
              initStrings(false)
          }

          fourthParamName = NaxoDecryption.decrypt("")
          secondLabel = NaxoDecryption.decrypt("")
          sixthLabel = NaxoDecryption.decrypt("")
          fifthParamName = NaxoDecryption.decrypt("")
          sixthParamName = NaxoDecryption.decrypt("")
          toStringPrefix = NaxoDecryption.decrypt("")
          thirdLabel = NaxoDecryption.decrypt("")
          thirdParamName = NaxoDecryption.decrypt("")
          fifthLabel = NaxoDecryption.decrypt("")
          seventhLabel = NaxoDecryption.decrypt("")
          eighthLabel = NaxoDecryption.decrypt("")
          firstParamName = NaxoDecryption.decrypt("")
          eighthParamName = NaxoDecryption.decrypt("")
          seventhParamName = NaxoDecryption.decrypt("")
          fourthLabel = NaxoDecryption.decrypt("")
          secondParamName = NaxoDecryption.decrypt("")
      }

      /**
       * Without this, toString would read unset lateinit labels and throw
       * UninitializedPropertyAccessException.
       */
      init {
          initStrings(false)
      }
  }
}
