/*
 * Captures SearchResultUnion.b once, at object initialization, exposed as a UnionType.
 */
package app.graphql.schema

import com.apollographql.apollo3.api.UnionType

object UnionTypeProviderI7 {
  val unionType: UnionType =
      SearchResultUnion.b
}
