/*
 * Holds a __typename plus two nullable type-specific parts, onUPIConfiguration and
 * onFeatureUnavailable, either of which may be null; four private companion strings are decoded on
 * first load.
 */
package app.adapters

data class PaymentMethodOptions(
   val __typename: String,
   val onUPIConfiguration: UpiConfiguration?,
   val onFeatureUnavailable: FeatureUnavailable?
) {
   companion object {
      init { initStrings() }
      private lateinit var prefix: String
      private lateinit var separator: String
      private lateinit var suffix: String
      private lateinit var nullMessage: String
      @JvmStatic
      fun initStrings(recursive: Boolean = false) {
         // A true flag reruns the four assignments once.
         if (recursive) initStrings()
         prefix = StringDecoder.decodeString("")
         separator = StringDecoder.decodeString("")
         suffix = StringDecoder.decodeString("")
         nullMessage = StringDecoder.decodeString("")
      }
   }
}
