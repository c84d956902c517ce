/*
 * Holds nine detail fields, all nullable, including the tags list and each of its entries.
 */
package app.adapters

public data class DetailData(
  public val location: String?,
  public val rank: Int?,
  public val score: Int?,
  public val subtitle: String?,
  public val note: String?,
  public val total: Int?,
  public val tags: List<WrapperData?>?,
  public val caption: String?,
  public val footer: String?,
)
