/*
 * Holds two optional values returned together as one fragment's data.
 */
package app.adapters

import com.apollographql.apollo3.api.Fragment

data class FragmentData3(
  val root: MovieOrShowRef?,
  val second: ArtworkWrapper4?,
) : Fragment.Data
