/*
 * Wraps a single VideoRef that may be null.
 */
package app.adapters

public data class OptionalItemData(
  public val videoRef: VideoRef?,
)
