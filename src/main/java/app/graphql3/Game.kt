/*
 * Game record made of a required id plus six required fragment objects from app.adapters. None of
 * them is nullable, so all six must be present whenever a Game is built.
 */
package app.graphql3

import app.adapters.DetailFragment
import app.adapters.FieldFour
import app.adapters.FieldOne
import app.adapters.FieldSix
import app.adapters.IndexedFragmentData
import app.adapters.CreditsFragment

public data class Game(
  public val id: String,
  public val left: FieldOne,
  public val right: DetailFragment,
  public val bottom: FieldFour,
  public val top: CreditsFragment,
  public val collection: IndexedFragmentData,
  public val summary: FieldSix,
)
