/*
 * Exposes the Apollo ObjectType held in ObjectTypeConstants13.type through one getter.
 */
package app.graphql.schema

import com.apollographql.apollo3.api.ObjectType

public object ObjectTypeHolder13 {
  public fun getObjectType(): ObjectType = ObjectTypeConstants13.type
}
