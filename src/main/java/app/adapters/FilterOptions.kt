/*
 * Holds a filter's options, value bounds, name and search term, each of which may be null.
 */
package app.adapters

public data class FilterOptions(
  public val options: List<String>?,
  public val minValue: Int?,
  public val maxValue: Int?,
  public val name: String?,
  public val searchTerm: String?,
)
