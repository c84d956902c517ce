package app.graphql3

/** A node with a type name and one inline fragment per possible type (MultiFragmentAdapter2). */
public data class MultiFragmentNode(
  public val name: String,
  public val second: FirstFragmentData?,
  public val label: SecondFragmentData?,
  public val first: NameOnly?,
)
