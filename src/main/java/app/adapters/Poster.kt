/*
 * Pairs a required name with its TitleData2 title.
 */
package app.adapters

public data class Poster(
  public val name: String,
  public val title: TitleData2,
)
