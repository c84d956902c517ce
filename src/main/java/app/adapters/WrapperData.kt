/*
 * Wraps an optional ListItemRef as Apollo fragment data; one private companion string is decoded
 * when the companion first initialises.
 */
package app.adapters

import com.apollographql.apollo3.api.Fragment

data class WrapperData(
   val data: ListItemRef?
) : Fragment.Data {
   companion object {
      init { initStrings() }
      private lateinit var prefix: String
      @JvmStatic
      fun initStrings(recursive: Boolean = false) {
         if (recursive) initStrings()
         prefix = StringDecoder.decodeString("")
      }
   }
}
