/*
 * Holds optional count, size, page and limit numbers, a required label and an optional note.
 */
package app.adapters

public data class SummaryData(
  public val count: Int?,
  public val size: Int?,
  public val page: Int?,
  public val limit: Int?,
  public val label: String,
  public val note: String?,
) {
  companion object {
    internal val defaultMarker: String = StringDecoder.decodeString("")
  }
}
