/*
 * Wraps a single nullable text value, and equality compares only that text.
 */
package app.graphql3

public data class Attachment(
  public val text: String?,
)
