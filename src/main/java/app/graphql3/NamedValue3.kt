/*
 * Holds one name string that may be null; used as Country's detail.
 */
package app.graphql3

public data class NamedValue3(
  public val name: String?,
)
