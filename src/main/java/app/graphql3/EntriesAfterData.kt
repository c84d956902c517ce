/*
 * Root query data: one nullable ConditionalFragment3 that holds an edge with a cursor.
 */
package app.graphql3

import com.apollographql.apollo3.api.Query

public data class EntriesAfterData(
  public val conditionalFragment: ConditionalFragment3?,
) : Query.Data
