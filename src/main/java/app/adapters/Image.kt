/*
 * Holds an optional url and an optional key, either possibly null.
 */
package app.adapters

public data class Image(
  public val url: String?,
  public val key: String?,
)
