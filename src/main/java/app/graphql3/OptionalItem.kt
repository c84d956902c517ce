package app.graphql3

import app.graphql.schema.EnumValueSetKo

/**
 * Holds one EnumValueSetKo value, or null when there is none.
 */
public data class OptionalItem(
  public val item: EnumValueSetKo?,
)
