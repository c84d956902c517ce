/*
 * Holds one optional text value, which is null when absent.
 */
package app.adapters

public data class SummaryData2(
  public val text: String?,
)
