/*
 * Pairs a __typename with an optional package name; three private companion strings are decoded
 * when the companion first initialises.
 */
package app.adapters

data class PackageEntry(
   val __typename: String,
   val packageName: String?
) {
   companion object {
      init { initStrings() }
      private lateinit var nullMessage: String
      private lateinit var separator: String
      private lateinit var suffix: String
      @JvmStatic
      fun initStrings(recursive: Boolean = false) {
         // The flag only repeats the three assignments once.
         if (recursive) initStrings()
         nullMessage = StringDecoder.decodeString("")
         separator = StringDecoder.decodeString("")
         suffix = StringDecoder.decodeString("")
      }
   }
}
