/*
 * Root data of LeaderboardEntryQuery: one nullable ChildHolder value.
 */
package app.graphql3

import com.apollographql.apollo3.api.Query

public data class EntryData(
  public val childHolder: ChildHolder?,
) : Query.Data
