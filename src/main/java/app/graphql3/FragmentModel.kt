/*
 * Name with a nullable RefTarget, used by ConditionalFragment4.
 */
package app.graphql3

public data class FragmentModel(
  public val name: String,
  public val ref: RefTarget?,
)
