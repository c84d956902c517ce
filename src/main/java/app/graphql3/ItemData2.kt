/*
 * A required BooleanTypes value, a nullable ItemNode2 and a required text.
 */
package app.graphql3

import app.graphql.schema.BooleanTypes

public data class ItemData2(
  public val booleanType: BooleanTypes,
  public val itemNode: ItemNode2?,
  public val text: String,
)
