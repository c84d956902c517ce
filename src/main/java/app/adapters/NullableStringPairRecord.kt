/*
 * Holds a key and a URL, either of which may be null.
 */
package app.adapters

public data class NullableStringPairRecord(
  public val key: String?,
  public val url: String?,
)
