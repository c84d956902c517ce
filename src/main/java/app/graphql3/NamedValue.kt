/*
 * Name with a required FragmentPair; the elements of ItemList.
 */
package app.graphql3

import app.adapters.FragmentPair

public data class NamedValue(
  public val name: String,
  public val pair: FragmentPair,
)
