/*
 * Exposes the Apollo UnionType held in UnionTypeProvider92.type through one getter.
 */
package app.graphql.schema

import com.apollographql.apollo3.api.UnionType

public object UnionTypeHolder92 {
  public fun getUnionType(): UnionType = UnionTypeProvider92.type
}
