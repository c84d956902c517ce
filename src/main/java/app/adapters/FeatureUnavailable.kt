/*
 * Holds a single optional text, which may be null.
 */
package app.adapters

public data class FeatureUnavailable(
  public val text: String?,
)
