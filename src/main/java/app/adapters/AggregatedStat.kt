/*
 * Pairs a stat definition name with its aggregated Int value; the companion decodes three private
 * strings when it is first initialised.
 */
package app.adapters

data class AggregatedStat(
   val statDefinitionName: String,
   val aggregatedStatValueAsInt: Int
) {
   companion object {
      init { initStrings() }
      private lateinit var suffix: String
      private lateinit var prefix: String
      private lateinit var nullMessage: String
      @JvmStatic
      fun initStrings(recursive: Boolean = false) {
         // A true flag recurses once with the default false, so the assignments simply repeat.
         if (recursive) initStrings()
         suffix = StringDecoder.decodeString("")
         prefix = StringDecoder.decodeString("")
         nullMessage = StringDecoder.decodeString("")
      }
   }
}
