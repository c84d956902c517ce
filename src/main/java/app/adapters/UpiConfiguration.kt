/*
 * Wraps one FeatureConfigurations value that may be null.
 */
package app.adapters

public data class UpiConfiguration(
  public val configurations: FeatureConfigurations?,
)
