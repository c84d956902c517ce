/*
 * Exposes SearchResultUnion2.type through a function returning it as a UnionType.
 */
package app.graphql.schema

import com.apollographql.apollo3.api.UnionType

object SearchResultUnionProvider {
  public fun unionType(): UnionType = SearchResultUnion2.type
}
