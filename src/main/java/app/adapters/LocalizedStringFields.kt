/*
 * Holds a required key and a value that may be null.
 */
package app.adapters

public data class LocalizedStringFields(
  public val key: String,
  public val value: String?,
)
