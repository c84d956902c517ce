/*
 * Required name with a required ChildObject holding a name and a DataPair.
 */
package app.graphql3

public data class FragmentB4(
  public val name: String,
  public val child: app.graphql3.ChildObject,
)
