/*
 * Pairs a required name string with a nullable ConditionalFragmentBody value.
 */
package app.graphql3

public data class ChildHolder(
  public val name: String,
  public val body: app.graphql3.ConditionalFragmentBody?,
)
