/*
 * Entry with a nullable schema scalar cursor and a nullable Attachment.
 */
package app.graphql3

import app.graphql.schema.ScalarValueT

public data class Entry(
  public val cursor: ScalarValueT?,
  public val attachment: Attachment?,
)
