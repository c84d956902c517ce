/*
 * Exposes the Apollo UnionType held in UnionTypeProvider5.type through one getter.
 */
package app.graphql.schema

import com.apollographql.apollo3.api.UnionType

public object UnionTypeHolder5 {
  public fun getUnionType(): UnionType = UnionTypeProvider5.type
}
