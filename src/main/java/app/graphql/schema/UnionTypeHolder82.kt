/*
 * Exposes the Apollo UnionType held in UnionTypeProvider82.type through one getter.
 */
package app.graphql.schema

import com.apollographql.apollo3.api.UnionType

public object UnionTypeHolder82 {
  public fun getUnionType(): UnionType = UnionTypeProvider82.type
}
