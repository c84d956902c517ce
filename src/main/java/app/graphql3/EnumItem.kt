/*
 * Pairs a required Status2 enum value with nullable NullableStringValue text.
 */
package app.graphql3

import app.graphql.schema.Status2

public data class EnumItem(
  public val status: Status2,
  public val text: NullableStringValue?,
)
