/*
 * Pairs a required name with a nullable OptionalBranchData branch value.
 */
package app.graphql3

public data class Fragment2(
  public val name: String,
  public val optionalBranch: OptionalBranchData?,
)
