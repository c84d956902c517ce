/*
 * Holds a named link with an optional subtitle and a TypedAction content, used as Apollo fragment
 * data; its companion decodes five private strings when first loaded.
 */
package app.adapters

import com.apollographql.apollo3.api.Fragment

data class LinkData(
    val name: String,
    val subtitle: String?,
    val content: TypedAction
) : Fragment.Data {
   companion object {
      init { initStrings() }
      private lateinit var prefix: String
      private lateinit var contentMessage: String
      private lateinit var separator: String
      private lateinit var suffix: String
      private lateinit var nullMessage: String
      @JvmStatic
      fun initStrings(recursive: Boolean = false) {
         if (recursive) initStrings()
         prefix = StringDecoder.decodeString("")
         contentMessage = StringDecoder.decodeString("")
         separator = StringDecoder.decodeString("")
         suffix = StringDecoder.decodeString("")
         nullMessage = StringDecoder.decodeString("")
      }
   }
}
