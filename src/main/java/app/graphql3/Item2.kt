/*
 * Name with a nullable StringHolder and a nullable LabelHolder.
 */
package app.graphql3

public data class Item2(
  public val name: String,
  public val stringHolder: StringHolder?,
  public val labelHolder: LabelHolder?,
)
