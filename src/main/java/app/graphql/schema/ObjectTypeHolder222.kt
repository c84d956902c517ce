/*
 * Exposes the Apollo ObjectType held in ObjectTypeProvider222.type through one getter.
 */
package app.graphql.schema

import com.apollographql.apollo3.api.ObjectType

public object ObjectTypeHolder222 {
  public fun getObjectType(): ObjectType = ObjectTypeProvider222.type
}
