/*
 * Exposes the Apollo UnionType held in UnionTypeProvider3.type through one getter.
 */
package app.graphql.schema

import com.apollographql.apollo3.api.UnionType

public object UnionTypeHolder3 {
  public fun getUnionType(): UnionType = UnionTypeProvider3.type
}
