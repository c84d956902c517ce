/*
 * Pairs a required name with its FragmentRecord data.
 */
package app.adapters

public data class ListItemRef(
  public val name: String,
  public val data: FragmentRecord,
)
