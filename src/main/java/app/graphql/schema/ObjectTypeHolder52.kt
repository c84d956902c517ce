/*
 * Exposes the Apollo ObjectType held in ObjectTypeProvider52.type through one getter.
 */
package app.graphql.schema

import com.apollographql.apollo3.api.ObjectType

public object ObjectTypeHolder52 {
  public fun getObjectType(): ObjectType = ObjectTypeProvider52.type
}
