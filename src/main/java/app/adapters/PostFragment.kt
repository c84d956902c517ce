package app.adapters

import com.apollographql.apollo3.api.Fragment

/**
 * The entity fragment behind [MovieOrShowRef]: its type name and, when the entity is one of the
 * types [TypedContentAdapter] checks for, the entry read by [ContentAdapter2].
 */
data class PostFragment(
  val __typename: String,
  val content: GameEntry?,
) : Fragment.Data
