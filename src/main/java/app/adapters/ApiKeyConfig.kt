/*
 * Carries an optional url and key, both nullable; loading the companion decodes two private
 * strings through initStrings.
 */
package app.adapters

data class ApiKeyConfig(
   val url: String?,
   val key: String?
) {
   companion object {
      init { initStrings() }
      private lateinit var suffix: String
      private lateinit var prefix: String
      @JvmStatic
      fun initStrings(recursive: Boolean = false) {
         // Passing true repeats the assignments once.
         if (recursive) initStrings()
         suffix = StringDecoder.decodeString("")
         prefix = StringDecoder.decodeString("")
      }
   }
}
