/*
 * Pairs a GraphQL __typename with an optional ItemDetails fragment, null when absent; the
 * companion decodes three private strings on first load.
 */
package app.adapters

data class CarouselSectionData(
   val __typename: String,
   val pinotCarouselSectionFragment: ItemDetails?
) {
   companion object {
      init { initStrings() }
      private lateinit var prefix: String
      private lateinit var separator: String
      private lateinit var nullMessage: String
      @JvmStatic
      fun initStrings(recursive: Boolean = false) {
         // Recursion stops at one level because the inner call uses false.
         if (recursive) initStrings()
         nullMessage = StringDecoder.decodeString("")
         separator = StringDecoder.decodeString("")
         prefix = StringDecoder.decodeString("")
      }
   }
}
