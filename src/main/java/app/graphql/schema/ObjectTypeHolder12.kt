/*
 * Exposes the Apollo ObjectType held in ObjectTypeConstants12.type through one getter.
 */
package app.graphql.schema

import com.apollographql.apollo3.api.ObjectType

public object ObjectTypeHolder12 {
  public fun getObjectType(): ObjectType = ObjectTypeConstants12.type
}
