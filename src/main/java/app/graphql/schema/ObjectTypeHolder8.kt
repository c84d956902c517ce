/*
 * Exposes the Apollo ObjectType held in ItemObjectTypeProvider.type through one getter.
 */
package app.graphql.schema

import com.apollographql.apollo3.api.ObjectType

public object ObjectTypeHolder8 {
  public fun getObjectType(): ObjectType = ItemObjectTypeProvider.type
}
