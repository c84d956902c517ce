/*
 * A nullable list of the Game objects of the imported detail page query; its elements may be null.
 */
package app.graphql3

import com.netflix.nfgsdk.internal.graphql.data.PinotGameDetailPageQuery

public data class ItemList2(
  public val items: List<PinotGameDetailPageQuery.Game?>?,
)
