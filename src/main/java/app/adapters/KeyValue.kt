/*
 * Pairs a string key with a value of any non-null type.
 */
package app.adapters

public data class KeyValue(
  public val key: String,
  public val value: Any,
)
