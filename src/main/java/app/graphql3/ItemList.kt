/*
 * Root data of ListAchievementsQuery: a non-null list of NamedValue.
 */
package app.graphql3

import com.apollographql.apollo3.api.Query

public data class ItemList(
  public val items: List<NamedValue>,
) : Query.Data
