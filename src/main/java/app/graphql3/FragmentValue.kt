/*
 * A required SchemaValue paired with a nullable OptionalString value.
 */
package app.graphql3

import app.graphql.schema.SchemaValue

public data class FragmentValue(
  public val schemaValue: SchemaValue,
  public val optional: OptionalString?,
)
