/*
 * Item holder with a required id and title, plus an optional subtitle, media, link and action.
 */
package app.adapters

public data class ItemDetails(
  public val id: String,
  public val title: String,
  public val subtitle: String?,
  public val media: TrackFeature2?,
  public val link: TypedFragmentRef?,
  public val action: PageConnection?,
)
