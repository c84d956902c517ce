/*
 * Exposes the Apollo UnionType held in UnionTypeProvider62.type through one getter.
 */
package app.graphql.schema

import com.apollographql.apollo3.api.UnionType

public object UnionTypeHolder62 {
  public fun getUnionType(): UnionType = UnionTypeProvider62.type
}
