/*
 * Root data of LeaderboardEntriesBeforeQuery, holding one nullable ConditionalFragment5 value.
 */
package app.graphql3

import com.apollographql.apollo3.api.Query

public data class EntriesBeforeData(
  public val fragment: ConditionalFragment5?,
) : Query.Data
