/*
 * Three nullable flags plus a nullable list whose labels may also be null.
 */
package app.graphql3

public data class BooleanFlags(
  public val flagA: Boolean?,
  public val flagB: Boolean?,
  public val flagC: Boolean?,
  public val labels: List<String?>?,
)
