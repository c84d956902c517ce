/*
 * Exposes the Apollo ObjectType held in ObjectTypeConstants14.type through one getter.
 */
package app.graphql.schema

import com.apollographql.apollo3.api.ObjectType

public object ObjectTypeHolder14 {
  public fun getObjectType(): ObjectType = ObjectTypeConstants14.type
}
