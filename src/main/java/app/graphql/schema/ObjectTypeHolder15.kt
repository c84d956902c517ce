/*
 * Exposes the Apollo ObjectType held in ObjectTypeConstants15.type through one getter.
 */
package app.graphql.schema

import com.apollographql.apollo3.api.ObjectType

public object ObjectTypeHolder15 {
  public fun getObjectType(): ObjectType = ObjectTypeConstants15.type
}
