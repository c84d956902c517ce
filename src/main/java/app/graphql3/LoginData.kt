/*
 * Name with nullable FirstChild, OptionalFieldsValue and NumbersHolder parts.
 */
package app.graphql3

public data class LoginData(
  public val name: String,
  public val first: app.graphql3.FirstChild?,
  public val optional: app.graphql3.OptionalFieldsValue?,
  public val numbers: app.graphql3.NumbersHolder?,
)
