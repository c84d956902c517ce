/*
 * Root query data: one nullable ItemWithFragment under the property item.
 */
package app.graphql3

import com.apollographql.apollo3.api.Query

public data class LegacyEntriesBeforeData(
  public val item: ItemWithFragment?,
) : Query.Data
