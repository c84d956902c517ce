/*
 * Pairs a type name with nullable ItemDetails from app.adapters.
 */
package app.graphql3

import app.adapters.ItemDetails

public data class InlineFragmentData(
  public val typename: String,
  public val itemDetails: ItemDetails?,
)
