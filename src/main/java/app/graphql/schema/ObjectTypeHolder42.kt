/*
 * Exposes the Apollo ObjectType held in ObjectTypeProvider42.type through one getter.
 */
package app.graphql.schema

import com.apollographql.apollo3.api.ObjectType

public object ObjectTypeHolder42 {
  public fun getObjectType(): ObjectType = ObjectTypeProvider42.type
}
