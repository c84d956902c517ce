/*
 * Exposes the Apollo ObjectType held in ObjectTypeConstants21.type through one getter.
 */
package app.graphql.schema

import com.apollographql.apollo3.api.ObjectType

public object ObjectTypeHolder21 {
  public fun getObjectType(): ObjectType = ObjectTypeConstants21.type
}
