/*
 * Exposes the Apollo UnionType held in ItemUnion.type through one getter.
 */
package app.graphql.schema

import com.apollographql.apollo3.api.UnionType

public object UnionTypeHolder4 {
  public fun getUnionType(): UnionType = ItemUnion.type
}
