/*
 * Pairs a __typename with a required PageInfo, so both must be supplied at construction; the
 * companion decodes four private strings when first initialised.
 */
package app.adapters

data class PaginatedData(
   val __typename: String,
   val pageInfo: PageInfo
) {
   companion object {
      init { initStrings() }
      private lateinit var prefix: String
      private lateinit var pageInfoMessage: String
      private lateinit var suffix: String
      private lateinit var nullMessage: String
      @JvmStatic
      fun initStrings(recursive: Boolean = false) {
         // True recurses exactly once, since the inner call uses false.
         if (recursive) initStrings()
         prefix = StringDecoder.decodeString("")
         pageInfoMessage = StringDecoder.decodeString("")
         suffix = StringDecoder.decodeString("")
         nullMessage = StringDecoder.decodeString("")
      }
   }
}
